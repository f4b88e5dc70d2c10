package com.drabenex.xmediator.consent.infrastructure;

/**
 * Stand-in for a shrinker-named class of the XMediator ad SDK, which no registry serves: only
 * the members the app's calls reach; a log-line builder returns the line it would write.
 */
public class a_2 {
    public static Object a(String p0, String p1) { return p0 + p1; }
}
