// Stand-in for an R8 string-building outline the shrinker put under this package (no library
// serves it): m(...) appends its five parts to a new builder.
package androidx.datastore.preferences.protobuf;

public final class a_2 {
    private a_2() {
    }

    public static StringBuilder m(String a, String b, String c, String d, String e) {
        return new StringBuilder().append(a).append(b).append(c).append(d).append(e);
    }
}
