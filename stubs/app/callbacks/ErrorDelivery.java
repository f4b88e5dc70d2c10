// Stand-in for a relocated (shrinker-renamed) UI-thread step that reports a failed image load to the
// load's callback; the callbacks handed in have no error member here, so the failure is logged.
package app.callbacks;

import android.util.Log;

public final class ErrorDelivery implements Runnable {
    private final Object callback;
    private final Exception error;

    public ErrorDelivery(Object callback, Exception error) {
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void run() {
        Log.e("CropImageView", "image load failed for " + callback, error);
    }
}
