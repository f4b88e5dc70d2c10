// Stand-in for an R8 string-building outline the shrinker put under this package (no library
// serves it): m(...) appends its five parts to a new builder; l finishes a builder with
// a throwable; b is a data-class hash step, (hash + map's hash) * multiplier.
package androidx.datastore.preferences.protobuf;

public final class a_2 {
    private a_2() {
    }

    public static StringBuilder m(String a, String b, String c, String d, String e) {
        return new StringBuilder().append(a).append(b).append(c).append(d).append(e);
    }

    public static String l(Throwable throwable, StringBuilder builder) {
        return builder.append(throwable).toString();
    }

    public static int b(java.util.Map map, int hash, int multiplier) {
        return (hash + map.hashCode()) * multiplier;
    }
}
