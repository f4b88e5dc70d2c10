// Stand-in for an internal class of the Chartboost SDK (com.chartboost.sdk.impl; no registry serves it).
// Only the members that this project's code calls; the ad SDK itself is not rebuilt, so they do nothing.
package com.chartboost.sdk.impl;

public class kc_2 {
    public static void a(kc_2 target) {
    }
}
