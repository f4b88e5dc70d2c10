// Stand-in for an internal class of the Chartboost SDK (com.chartboost.sdk.impl; no registry serves it).
// Only the members that this project's code calls; the ad SDK itself is not rebuilt, so they do nothing.
package com.chartboost.sdk.impl;

public class dl {
    public static void k(dl target) {
    }
}
