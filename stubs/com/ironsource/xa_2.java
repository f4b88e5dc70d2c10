// Stand-in for a class of the ironSource SDK (no registry serves it).
// Only the members that this project's code calls; the ad SDK itself is not rebuilt, so they do nothing.
package com.ironsource;

import com.unity3d.mediation.LevelPlayAdInfo;

public class xa_2 {
    public static void r(boolean flag, LevelPlayAdInfo adInfo, xa_2 handler) {
    }
}
