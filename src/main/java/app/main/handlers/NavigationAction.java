/*
 * Wraps a navigation step for MainActivity as a deferred callback. Variant 1 calls showResultAd
 * with two new actions of variants 2 and 3. Both of those only call navigateNext, so navigation
 * continues whichever callback the activity runs. Variant 0, and every value other than 1, calls
 * navigateNext directly with the stored dismissAction.
 */
package app.main.handlers;

import com.dravofen.qr.barcodescanner.barcodereader.activities.main.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NavigationAction implements Function0<Unit> {
    // Variant 1 shows the result ad first; all others navigate directly.
    public final int variant;
    public final MainActivity activity;
    public final boolean dismissAction;

    public NavigationAction(MainActivity activity, boolean dismissAction, int variant) {
        this.variant = variant;
        this.activity = activity;
        this.dismissAction = dismissAction;
    }

    @Override
    public Unit invoke() {
        switch (variant) {
            case 0:
                activity.navigateNext(dismissAction);
                return Unit.INSTANCE;
            case 1:
                // Show result ad before navigation
                activity.showResultAd(new NavigationAction(activity, dismissAction, 2), new NavigationAction(activity, dismissAction, 3));
                return Unit.INSTANCE;
            case 2:
                activity.navigateNext(dismissAction);
                return Unit.INSTANCE;
            default:
                activity.navigateNext(dismissAction);
                return Unit.INSTANCE;
        }
    }
}
