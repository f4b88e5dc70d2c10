// Stand-in for an R8 string-building outline the shrinker put under this package (no library
// serves it): n(...) joins two strings with the separator between them; t finishes a
// builder with a value and a closing character; c, k and f are data-class hash steps, (hash + value) * multiplier.
package androidx.compose.foundation;

public final class b_2 {
    private b_2() {
    }

    public static String n(char separator, String first, String second) {
        return first + separator + second;
    }

    public static String t(StringBuilder builder, String value, char end) {
        builder.append(value);
        builder.append(end);
        return builder.toString();
    }

    public static int c(int value, int hash, int multiplier) {
        return (hash + value) * multiplier;
    }

    public static int k(java.util.List list, int hash, int multiplier) {
        return (hash + list.hashCode()) * multiplier;
    }

    public static int f(int hash, int multiplier, String value) {
        return (hash + value.hashCode()) * multiplier;
    }
}
