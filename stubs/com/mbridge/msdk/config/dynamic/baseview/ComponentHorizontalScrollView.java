package com.mbridge.msdk.config.dynamic.baseview;

/**
 * Stand-in for a shrinker-named class of the Mintegral (mbridge) ad SDK, which no registry serves: only
 * the members the app's calls reach, doing nothing of their own.
 */
public class ComponentHorizontalScrollView {
    public static void a(com.mbridge.msdk.config.dynamic.baseview.ComponentHorizontalScrollView p0, android.view.View p1) {  }
}
