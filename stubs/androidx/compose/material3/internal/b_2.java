package androidx.compose.material3.internal;

import android.util.Log;

/**
 * Stand-in for a shrinker outline (R8 merged small helpers into this name): C logs the two
 * strings joined, under the tag.
 */
public final class b_2 {
    private b_2() {
    }

    public static void C(String prefix, String message, String tag) {
        Log.e(tag, prefix + message);
    }
}
