package com.drabenex.xmediator.core.api;

/**
 * Stand-in for a class of the XMediator ad SDK that the first commit lacks: only the members the
 * app's calls reach, doing nothing of their own.
 */
public class Native {
    public static Object a(com.drabenex.xmediator.core.api.Native p0, com.drabenex.xmediator.core.domain.core.Either.Success p1) { return null; }
    public static Object b(com.drabenex.xmediator.core.api.Native p0, com.drabenex.xmediator.core.domain.core.Either.Error p1) { return null; }
    public static Object a(com.drabenex.xmediator.core.domain.native_.NativeRenderConfiguration p0, com.drabenex.xmediator.core.domain.core.Either.Error p1) { return null; }
    public static Object a(com.drabenex.xmediator.core.domain.native_.NativeRenderConfiguration p0) { return null; }
    public static Object a(String p0) { return p0; }
}
