package androidx.compose.material3.internal;

import android.util.Log;

/**
 * Stand-in for a shrinker outline (R8 merged small helpers into this name): C logs the two
 * strings joined, under the tag; p finishes a builder with a list and a closing character; d is a
 * data-class hash step, (hash + value's hash) * multiplier.
 */
public final class b_2 {
    private b_2() {
    }

    public static void C(String prefix, String message, String tag) {
        Log.e(tag, prefix + message);
    }

    public static String p(StringBuilder builder, java.util.List list, char end) {
        builder.append(list);
        builder.append(end);
        return builder.toString();
    }

    public static int d(long value, int hash, int multiplier) {
        return (hash + Long.hashCode(value)) * multiplier;
    }
}
