package com.mbridge.msdk.config.dynamic.baseview.cusview;

/**
 * Stand-in for a shrinker-named class of the Mintegral (mbridge) ad SDK, which no registry serves: only
 * the members the app's calls reach, doing nothing of their own.
 */
public class FeedBackLinerLayout {
    public static void b(com.mbridge.msdk.config.dynamic.baseview.cusview.FeedBackLinerLayout p0, android.widget.RadioButton p1, android.view.View p2) {  }
}
