package yads;

/**
 * Stand-in for a shrinker-named class of the Yandex Mobile Ads SDK (relocated as yads.*), which no registry serves: only
 * the members the app's calls reach, doing nothing of their own.
 */
public class r61 {
    public static void a(yads.r61 p0, android.view.View p1) {  }
}
