// Stand-in for a relocated (shrinker-renamed) logger of the attribution SDK's license check.
package app.tracking;

import android.util.Log;

public final class ParcelCreator {
    private final String tag;

    public ParcelCreator(String tag) {
        this.tag = tag;
    }

    /** LoggerHolder's form: the int it passes (1) is not read by this stand-in. */
    public ParcelCreator(String tag, int mode) {
        this(tag);
    }

    public void logError(String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
