package com.drabenex.xmediator.core.domain.adprovider.adrepository;

/**
 * Stand-in for a shrinker-named class of the XMediator ad SDK, which no registry serves: only
 * the members the app's calls reach; a log-line builder returns the line it would write.
 */
public class o {
    public static Object a(String p0) { return p0; }
}
