package com.drabenex.xmediator.core.domain.adprovider.adrepository.iaf;

/**
 * Stand-in for a shrinker-named class of the XMediator ad SDK, which no registry serves: only
 * the members the app's calls reach, doing nothing of their own.
 */
public class f {
    public static Object a(com.drabenex.xmediator.core.domain.adprovider.adrepository.iaf.k.c_2 p0, com.drabenex.xmediator.core.domain.adprovider.adrepository.iaf.f p1) { return null; }
    public static Object b(com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError p0) { return null; }
    public static Object a(String p0) { return p0; }
}
