// Stand-in for an internal class of the Yandex Mobile Ads SDK (relocated as yads.*; no registry serves it).
// Only the members that this project's code calls; the ad SDK itself is not rebuilt, so they do nothing.
package yads;

public class zz1 {
    public static void a(zz1 owner, j5_2 value) {
    }

    public static void a(zz1 owner) {
    }

    public static void b(zz1 owner) {
    }

    public static void c(zz1 owner) {
    }
}
