// Stand-in for an R8 string-concatenation outline the shrinker put under this package (no library
// serves it): n(a, b) is a followed by b; m and u finish a builder with a value (and a closing character).
package androidx.activity.compose;

public final class b_2 {
    private b_2() {
    }

    public static String n(String a, String b) {
        return a + b;
    }

    public static String m(Exception exception, StringBuilder builder) {
        return builder.append(exception).toString();
    }

    public static String u(StringBuilder builder, boolean value, char end) {
        builder.append(value);
        builder.append(end);
        return builder.toString();
    }
}
