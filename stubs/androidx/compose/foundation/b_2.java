// Stand-in for an R8 string-building outline the shrinker put under this package (no library
// serves it): n(...) joins two strings with the separator between them.
package androidx.compose.foundation;

public final class b_2 {
    private b_2() {
    }

    public static String n(char separator, String first, String second) {
        return first + separator + second;
    }
}
