package com.drabenex.xmediator.core.domain.adprovider.waterfall;

/**
 * Stand-in for a shrinker-named class of the XMediator ad SDK, which no registry serves: only
 * the members the app's calls reach; a log-line builder returns the line it would write.
 */
public class b_2 {
    public static Object a(String p0) { return p0; }
    public static Object b(String p0) { return p0; }
}
