// Stand-in for an internal class of the Yandex Mobile Ads SDK (relocated as yads.*; no registry serves it).
// Only the members that this project's code calls; the ad SDK itself is not rebuilt, so they do nothing.
package yads;

public class xn0 {
    public void a(pe2 value) {
    }

    public static void a(ws1 owner, pe2 value) {
    }

    public static void a(ig0 owner, pe2 value) {
    }

    public static void a(q20 owner, pe2 value) {
    }

    public static void a(sj3 owner, pe2 value) {
    }
}
