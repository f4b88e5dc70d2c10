package com.drabenex.xmediator.core.domain.native_;

/**
 * Stand-in for a class of the XMediator ad SDK that the first commit lacks: only the members the
 * app's calls reach, doing nothing of their own.
 */
public class NativeRenderConfiguration {
    public Object layout;
}
