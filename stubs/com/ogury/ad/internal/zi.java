// Stand-in for a class of the Ogury SDK (no registry serves it).
// Only the members that this project's code calls; the ad SDK itself is not rebuilt, so they do nothing.
package com.ogury.ad.internal;

public class zi {
    public static void a(bh owner) {
    }
}
