package com.drabenex.xmediator.core.domain.adprovider;

/**
 * Stand-in for a shrinker-named class of the XMediator ad SDK, which no registry serves: only
 * the members the app's calls reach, doing nothing of their own.
 */
public class f {
    public static Object a(com.drabenex.xmediator.core.domain.adprovider.f p0, com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.c_2 p1) { return null; }
}
