package com.drabenex.xmediator.core.domain.banner.impressiontracking;

/**
 * Stand-in for a shrinker-named class of the XMediator ad SDK, which no registry serves: only
 * the members the app's calls reach, doing nothing of their own.
 */
public class h {
    public static Object a(com.drabenex.xmediator.core.domain.banner.impressiontracking.h p0, kotlin.jvm.functions.Function0 p1) { return null; }
    public static Object a(com.drabenex.xmediator.core.domain.banner.impressiontracking.h p0, com.drabenex.xmediator.core.domain.banner.impressiontracking.k.a_2 p1) { return null; }
    public static Object a(com.drabenex.xmediator.core.domain.banner.impressiontracking.h p0, com.drabenex.xmediator.core.domain.banner.impressiontracking.k p1) { return null; }
}
