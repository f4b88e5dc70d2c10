// Stand-in for a class of the Chartboost SDK (no registry serves it).
// Only the members that this project's code calls; the ad SDK itself is not rebuilt, so they do nothing.
package com.chartboost.sdk.impl;

public class lk {
    public static void a(lk owner) {
    }
}
