package com.drabenex.xmediator.core.domain.banner;

/**
 * Stand-in for a shrinker-named class of the XMediator ad SDK, which no registry serves: only
 * the members the app's calls reach, doing nothing of their own.
 */
public class j_2 {
    public static Object a(com.drabenex.xmediator.core.api.entities.LoadResult p0, com.drabenex.xmediator.core.domain.banner.j_2 p1) { return null; }
}
