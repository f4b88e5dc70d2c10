package com.drabenex.xmediator.core.domain.adprovider.adrepository.iaf;

/**
 * Stand-in for a shrinker-named class of the XMediator ad SDK, which no registry serves: only
 * the members the app's calls reach, doing nothing of their own.
 */
public class j_2 {
    public static Object a(com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.m_2.a_2 p0) { return null; }
}
