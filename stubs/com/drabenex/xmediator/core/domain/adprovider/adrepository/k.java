package com.drabenex.xmediator.core.domain.adprovider.adrepository;

/**
 * Stand-in for a shrinker-named class of the XMediator ad SDK, which no registry serves: only
 * the members the app's calls reach, doing nothing of their own.
 */
public class k {
    public static Object a(com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType p0, kotlin.jvm.internal.Ref.ObjectRef p1) { return null; }
}
