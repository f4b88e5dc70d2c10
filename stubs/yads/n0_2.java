package yads;

/**
 * Stand-in for a shrinker-named class of the Yandex Mobile Ads SDK (relocated as yads.*), which no registry serves: only
 * the members the app's calls reach, doing nothing of their own.
 */
public class n0_2 {
    public static void a(yads.n0_2 p0, yads.u90 p1, android.view.View p2) {  }
}
