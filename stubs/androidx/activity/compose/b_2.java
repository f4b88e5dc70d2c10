// Stand-in for an R8 string-concatenation outline the shrinker put under this package (no library
// serves it): n(a, b) is a followed by b.
package androidx.activity.compose;

public final class b_2 {
    private b_2() {
    }

    public static String n(String a, String b) {
        return a + b;
    }
}
