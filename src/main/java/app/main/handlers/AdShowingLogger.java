/*
 * Logs that an ad has started showing. Variant 0 names the splash ad at error level, and any other
 * value names the result ad at debug level. It changes no state and returns Unit.
 */
package app.main.handlers;

import android.util.Log;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AdShowingLogger implements Function0<Unit> {
    // Variant 0 reports the splash ad; all others report the result ad.
    public final int variant;

    public AdShowingLogger(int variant) {
        this.variant = variant;
    }

    @Override
    public Unit invoke() {
        switch (variant) {
            case 0:
                Log.e("Marlo", "Splash ad is now showing");
                return Unit.INSTANCE;
            default:
                android.util.Log.d("Marlo", "Result ad is now showing");
                return Unit.INSTANCE;
        }
    }
}
