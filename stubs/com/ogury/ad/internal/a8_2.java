// Stand-in for a class of the Ogury SDK (no registry serves it).
// Only the members that this project's code calls; the ad SDK itself is not rebuilt, so they do nothing.
package com.ogury.ad.internal;

public class a8_2 {
    public static void a(a8_2 owner) {
    }

    public static void a(String value, a8_2 owner) {
    }
}
