package com.drabenex.xmediator.core.domain.banner;

/**
 * Stand-in for a shrinker-named class of the XMediator ad SDK, which no registry serves: only
 * the members the app's calls reach, doing nothing of their own.
 */
public class AppVisibilityState$appVisibilityFlow$1 {
    public static Object a(androidx.lifecycle.LifecycleOwner p0, com.drabenex.xmediator.core.domain.banner.AppVisibilityState$appVisibilityFlow$1$callback$1 p1) { return null; }
}
