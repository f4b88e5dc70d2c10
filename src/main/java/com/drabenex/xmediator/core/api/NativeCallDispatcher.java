/*
 * Defers one message about a Native instance: kind 0 gives the refresh text, 1 the creation text,
 * and any other value the load-called text.
 */
package com.drabenex.xmediator.core.api;

import kotlin.jvm.functions.Function0;

public final class NativeCallDispatcher implements Function0 {
    public final int kind;
    public final Native sdk;

    public NativeCallDispatcher(Native nativeAd, int i) {
        this.kind = i;
        this.sdk = nativeAd;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        Native nativeAd = this.sdk;
        switch (i) {
            case 0:
                return Native.refreshMessage(nativeAd);
            case 1:
                return Native.creationMessage(nativeAd);
            default:
                return Native.loadCalledMessage(nativeAd);
        }
    }
}
