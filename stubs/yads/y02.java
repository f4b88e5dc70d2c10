// Stand-in for an internal class of the Yandex Mobile Ads SDK (relocated as yads.*; no registry serves it).
// Only the members that this project's code calls; the ad SDK itself is not rebuilt, so they do nothing.
package yads;

public class y02 {
    public static void a(y02 owner, z02 value) {
    }

    public static void a(y02 owner, l4_2 value) {
    }

    public static void a(y02 owner, y22 value) {
    }

    public static void a(y02 owner, java.util.ArrayList<?> value) {
    }
}
