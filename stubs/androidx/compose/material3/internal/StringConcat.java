// Stand-in for a shrinker-made string-concatenation outline under this library package (no
// registry serves the name): joins a count and its suffix, as CharacterCounterWatcher calls it.
package androidx.compose.material3.internal;

public final class StringConcat {
    private StringConcat() {
    }

    public static String concat(int count, String suffix) {
        return count + suffix;
    }
}
