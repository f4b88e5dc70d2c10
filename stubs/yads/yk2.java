// Stand-in for an internal class of the Yandex Mobile Ads SDK (relocated as yads.*; no registry serves it).
// Only the members that this project's code calls; the ad SDK itself is not rebuilt, so they do nothing.
package yads;

public class yk2 {
    public static void a(yk2 owner, fw2 value) {
    }

    public static void a(yk2 owner, j5_2 value) {
    }

    public static void a(n7_2 owner, yk2 value) {
    }

    public static void a(yk2 owner) {
    }

    public static void b(yk2 owner) {
    }

    public static void c(yk2 owner) {
    }
}
