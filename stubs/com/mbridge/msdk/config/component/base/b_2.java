// Stand-in for a class of the Mintegral (mbridge) SDK (no registry serves it).
// Only the members that this project's code calls; the ad SDK itself is not rebuilt, so they do nothing.
package com.mbridge.msdk.config.component.base;

public class b_2 {
}
