package com.drabenex.xmediator.core.domain;

/**
 * Stand-in for a shrinker-named class of the XMediator ad SDK, which no registry serves: only
 * the members the app's calls reach, doing nothing of their own.
 */
public class b_2 {
    public static Object a(kotlin.jvm.functions.Function1 p0, Throwable p1) { return null; }
}
