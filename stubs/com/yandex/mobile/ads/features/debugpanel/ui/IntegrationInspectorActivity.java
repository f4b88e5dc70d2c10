package com.yandex.mobile.ads.features.debugpanel.ui;

/**
 * Stand-in for a shrinker-named class of the Yandex Mobile Ads SDK, which no registry serves: only
 * the members the app's calls reach, doing nothing of their own.
 */
public class IntegrationInspectorActivity extends android.app.Activity {
    public static void d(com.yandex.mobile.ads.features.debugpanel.ui.IntegrationInspectorActivity p0, android.view.View p1) {  }
}
