package com.drabenex.xmediator.core.domain.adprovider.adrepository;

/**
 * Stand-in for a shrinker-named class of the XMediator ad SDK, which no registry serves: only
 * the members the app's calls reach, doing nothing of their own.
 */
public class t_2 {
    public static Object a(String p0, com.drabenex.xmediator.core.domain.waterfall.entities.result.r_2 p1) { return null; }
    public static Object a(String p0) { return p0; }
}
