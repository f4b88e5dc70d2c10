package com.chartboost.sdk.impl;

/**
 * Stand-in for a shrinker-named class of the Chartboost and Moloco ad SDKs, which no registry serves: only
 * the members the app's calls reach, doing nothing of their own.
 */
public class c9_2 {
    public static void a(com.chartboost.sdk.impl.c9_2 p0, android.view.View p1) {  }
}
