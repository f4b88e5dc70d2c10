/*
 * Continues navigation once an ad outcome is known by calling proceedNavigation with the stored
 * flags. The variant selects the logging and the guard. Variants 0 and 2 log a dismissal and skip
 * the call while the activity is finishing or destroyed. Variant 1 calls without logging or a
 * guard. Any other value logs that no ad was shown and then calls. Note the order: the constructor
 * takes (forceRedirect, hasPermission), but proceedNavigation receives (hasPermission,
 * forceRedirect).
 */
package app.main.handlers;

import android.util.Log;

import com.dravofen.qr.barcodescanner.barcodereader.activities.main.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AdDismissHandler implements Function0<Unit> {
    // Selects which ad outcome this instance handles.
    public final int variant;
    public final MainActivity activity;
    public final boolean forceRedirect;
    public final boolean hasPermission;

    public AdDismissHandler(MainActivity activity, boolean forceRedirect, boolean hasPermission, int variant) {
        this.variant = variant;
        this.activity = activity;
        this.forceRedirect = forceRedirect;
        this.hasPermission = hasPermission;
    }

    @Override
    public Unit invoke() {
        switch (variant) {
            case 0:
                android.util.Log.d("Marlo", "Result ad dismissed, proceeding with navigation");
                // The guard stops navigation from starting on an activity that is already
                // finishing or destroyed by the time the dismiss callback arrives.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    activity.proceedNavigation(hasPermission, forceRedirect);
                }
                return Unit.INSTANCE;
            case 1:
                activity.proceedNavigation(hasPermission, forceRedirect);
                return Unit.INSTANCE;
            case 2:
                Log.e("Marlo", "Splash ad dismissed, proceeding with navigation");
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    activity.proceedNavigation(hasPermission, forceRedirect);
                }
                return Unit.INSTANCE;
            // Any variant above 2 lands here, so an unexpected value still navigates instead of
            // stalling.
            default:
                Log.e("Marlo", "No ads to show");
                activity.proceedNavigation(hasPermission, forceRedirect);
                return Unit.INSTANCE;
        }
    }
}
