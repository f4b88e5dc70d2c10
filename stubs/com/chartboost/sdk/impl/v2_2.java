// Stand-in for a class of the Chartboost SDK (no registry serves it).
// Only the members that this project's code calls; the ad SDK itself is not rebuilt, so they do nothing.
package com.chartboost.sdk.impl;

public class v2_2 {
    public static void a(app.dispatch2.SuccessTarget owner, Object value) {
    }
}
