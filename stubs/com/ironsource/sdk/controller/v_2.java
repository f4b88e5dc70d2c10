// Stand-in for a class of the ironSource SDK (no registry serves it).
// Only the members that this project's code calls; the ad SDK itself is not rebuilt, so they do nothing.
package com.ironsource.sdk.controller;

public class v_2 {
    public static Object c(v_2 controller, com.ironsource.x8_2 message) {
        return kotlin.Unit.INSTANCE;
    }

    public static class s_2 {
        public static void c(s_2 controller, boolean flag, String json) {
        }
    }
}
