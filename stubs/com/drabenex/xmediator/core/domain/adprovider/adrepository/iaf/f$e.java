package com.drabenex.xmediator.core.domain.adprovider.adrepository.iaf;

/**
 * Stand-in for a shrinker-named class of the XMediator ad SDK, which no registry serves: only
 * the members the app's calls reach, doing nothing of their own.
 */
public class f$e {
    public static Object a(Long p0) { return null; }
}
