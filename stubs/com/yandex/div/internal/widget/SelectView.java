package com.yandex.div.internal.widget;

/**
 * Stand-in for a shrinker-named class of the Yandex DivKit and Mobile Ads SDKs, which no registry serves: only
 * the members the app's calls reach, doing nothing of their own.
 */
public class SelectView {
    public static void a(com.yandex.div.internal.widget.SelectView p0, android.view.View p1) {  }
}
