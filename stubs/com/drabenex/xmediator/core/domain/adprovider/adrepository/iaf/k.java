package com.drabenex.xmediator.core.domain.adprovider.adrepository.iaf;

/**
 * Stand-in for a shrinker-named class of the XMediator ad SDK, which no registry serves: only
 * the members the app's calls reach, doing nothing of their own.
 */
public class k {
    public static Object a(com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.a_2 p0) { return null; }
    public static class c_2 {
    }
}
