// Stand-in for a class of the Ogury SDK (no registry serves it).
// Only the members that this project's code calls; the ad SDK itself is not rebuilt, so they do nothing.
package com.ogury.ad.internal;

public class n9_2 {
    public static void a(n9_2 owner, ne payload, String key) {
    }

    public static void a(n9_2 owner, ne value) {
    }
}
