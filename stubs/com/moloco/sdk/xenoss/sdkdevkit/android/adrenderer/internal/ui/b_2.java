package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui;

/**
 * Stand-in for a shrinker-named class of the Chartboost and Moloco ad SDKs, which no registry serves: only
 * the members the app's calls reach, doing nothing of their own.
 */
public class b_2 {
    public static void a(com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.b_2 p0, String p1, android.view.View p2) {  }
}
