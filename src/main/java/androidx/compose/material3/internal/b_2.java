package androidx.compose.material3.internal;

import android.util.Log;

/**
 * Shrinker-placed logging helper of the app: logs prefix + message as an error under tag.
 */
public final class b_2 {
    private b_2() {
    }

    public static int C(String prefix, Object message, String tag) {
        return Log.e(tag, prefix + message);
    }
}
