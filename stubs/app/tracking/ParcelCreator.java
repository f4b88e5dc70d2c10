// Stand-in for a relocated (shrinker-renamed) logger of the attribution SDK's license check.
package app.tracking;

import android.util.Log;

public final class ParcelCreator {
    private final String tag;

    public ParcelCreator(String tag) {
        this.tag = tag;
    }

    public void logError(String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
