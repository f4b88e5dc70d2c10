package com.mbridge.msdk.config.dynamic.baseview.webview;

/**
 * Stand-in for a shrinker-named class of the Mintegral (mbridge) ad SDK, which no registry serves: only
 * the members the app's calls reach, doing nothing of their own.
 */
public class ComponentWebView {
    public static void a(com.mbridge.msdk.config.dynamic.baseview.webview.ComponentWebView p0, android.view.View p1) {  }
}
