package com.chartboost.sdk.impl;

/**
 * Stand-in for a shrinker-named class of the Chartboost and Moloco ad SDKs, which no registry serves: only
 * the members the app's calls reach, doing nothing of their own.
 */
public class nd_2 {
    public Object b() { return null; }
}
