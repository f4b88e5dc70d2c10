// Stand-in for an internal class of the Yandex Mobile Ads SDK (relocated as yads.*; no registry serves it).
// Only the members that this project's code calls; the ad SDK itself is not rebuilt, so they do nothing.
package yads;

public class kb0 {
    public void d() {
    }

    public static void a(ye_2 owner, mm1 payload, af value) {
    }

    public static void a(ye_2 owner, ws1 payload, af value) {
    }

    public static void a(ye_2 owner, oe2 payload, af value) {
    }

    public static void a(ye_2 owner, java.util.List<?> payload, af value) {
    }

    public static void a(ye_2 owner, s83 payload, af value) {
    }

    public static void a(ye_2 owner, he2 payload, af value) {
    }

    public static void a(ye_2 owner, ig0 payload, af value) {
    }

    public static void a(ye_2 owner, sj3 payload, af value) {
    }

    public static void a(ye_2 owner, q20 payload, af value) {
    }

    public void a(re2 payload, af value, ew0 listener) {
    }

    public static void a(ye_2 owner, int index, long start, long end, af value) {
    }

    public static void b(ye_2 owner, int index, long start, long end, af value) {
    }

    public static void a(ye_2 owner, String tag, long start, long end, af value) {
    }

    public static void b(ye_2 owner, String tag, long start, long end, af value) {
    }

    public static void a(ye_2 owner, String tag, af value) {
    }

    public static void b(ye_2 owner, String tag, af value) {
    }

    public static void a(ye_2 owner, boolean flag, af value) {
    }

    public static void b(ye_2 owner, boolean flag, af value) {
    }

    public static void c(ye_2 owner, boolean flag, af value) {
    }

    public static void a(ye_2 owner, int count, boolean flag, af value) {
    }

    public static void a(ye_2 owner, boolean flag, int count, af value) {
    }

    public static void b(ye_2 owner, boolean flag, int count, af value) {
    }

    public static void a(ye_2 owner, af value) {
    }

    public static void b(ye_2 owner, af value) {
    }

    public static void c(ye_2 owner, af value) {
    }

    public static void d(ye_2 owner, af value) {
    }

    public static void e(ye_2 owner, af value) {
    }

    public static void a(ye_2 owner, Exception error, af value) {
    }

    public static void b(ye_2 owner, Exception error, af value) {
    }

    public static void c(ye_2 owner, Exception error, af value) {
    }

    public static void d(ye_2 owner, Exception error, af value) {
    }

    public static void a(ye_2 owner, int index, af value) {
    }

    public static void b(ye_2 owner, int index, af value) {
    }

    public static void c(ye_2 owner, int index, af value) {
    }

    public static void d(ye_2 owner, int index, af value) {
    }
}
