// Stand-in for a class of the Mintegral (mbridge) SDK (no registry serves it).
// Only the members that this project's code calls; the ad SDK itself is not rebuilt, so they do nothing.
package com.mbridge.msdk.config.component.pipeline;

public class a_2 {
    public static void c(a_2 owner, com.mbridge.msdk.config.component.base.b_2 value) {
    }
}
