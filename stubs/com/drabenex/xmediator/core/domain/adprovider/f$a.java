package com.drabenex.xmediator.core.domain.adprovider;

/**
 * Stand-in for a shrinker-named class of the XMediator ad SDK, which no registry serves: only
 * the members the app's calls reach, doing nothing of their own.
 */
public class f$a {
    public static Object a(com.drabenex.xmediator.core.domain.adprovider.f p0, String p1) { return null; }
}
