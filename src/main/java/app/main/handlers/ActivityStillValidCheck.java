package app.main.handlers;

import com.dravofen.qr.barcodescanner.barcodereader.activities.main.MainActivity;

import kotlin.jvm.functions.Function0;

/**
 * Reports whether the activity is still alive and the captured counter is still current.
 */
public final class ActivityStillValidCheck implements Function0<Boolean> {
    // Selects the call site; every variant performs the same check.
    public final int variant;
    public final MainActivity activity;
    public final int expectedCounter;

    public ActivityStillValidCheck(MainActivity activity, int expectedCounter, int variant) {
        this.variant = variant;
        this.activity = activity;
        this.expectedCounter = expectedCounter;
    }

    @Override
    public Boolean invoke() {
        // False once the activity is finishing or destroyed, or once navigationCounter differs
        // from the value captured at construction. A callback that arrives late therefore sees
        // false.
        return !activity.isFinishing() && !activity.isDestroyed() && expectedCounter == activity.getNavigationCounter();
    }
}
