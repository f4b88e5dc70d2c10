package com.drabenex.xmediator.core.domain.native_;

/**
 * Stand-in for a shrinker-named class of the XMediator ad SDK, which no registry serves: only
 * the members the app's calls reach, doing nothing of their own.
 */
public class r_2 {
    public com.drabenex.xmediator.core.domain.native_.NativeRenderConfiguration a;
}
