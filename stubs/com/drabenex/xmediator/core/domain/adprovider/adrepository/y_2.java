package com.drabenex.xmediator.core.domain.adprovider.adrepository;

/**
 * Stand-in for a shrinker-named class of the XMediator ad SDK, which no registry serves: only
 * the members the app's calls reach, doing nothing of their own.
 */
public class y_2 {
    public static Object a(com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.a_2 p0, com.drabenex.xmediator.core.domain.adprovider.adrepository.n p1) { return null; }
    public static Object a(com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.a_2 p0, com.drabenex.xmediator.core.domain.adprovider.adrepository.t_2 p1) { return null; }
}
