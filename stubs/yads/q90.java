package yads;

/**
 * Stand-in for a shrinker-named class of the Yandex Mobile Ads SDK (relocated as yads.*), which no registry serves: only
 * the members the app's calls reach, doing nothing of their own.
 */
public class q90 {
    public static void a(yads.dc1 p0, android.view.View p1) {  }
}
