package com.drabenex.xmediator.core.domain.adprovider.adrepository;

/**
 * Stand-in for a shrinker-named class of the XMediator ad SDK, which no registry serves: only
 * the members the app's calls reach, doing nothing of their own.
 */
public class g_2 {
    public static Object b(java.util.ArrayList p0, com.drabenex.xmediator.core.domain.adprovider.adrepository.g_2 p1) { return null; }
    public static Object a(java.util.List p0, com.drabenex.xmediator.core.domain.adprovider.adrepository.g_2 p1) { return null; }
}
