package com.drabenex.xmediator.core.domain.adprovider.adrepository.iaf;

/**
 * Stand-in for a shrinker-named class of the XMediator ad SDK, which no registry serves: only
 * the members the app's calls reach, doing nothing of their own.
 */
public class c_2 {
    public static Object b(com.drabenex.xmediator.core.api.entities.ShowError p0) { return null; }
    public static Object b(String p0) { return p0; }
}
