/*
 * Puts one of two NativeAutorefreshManager actions behind a zero-argument function: kind 0
 * prepares the next ad and every other value starts the autorefresh loop. invoke returns whatever
 * the chosen static method returns.
 */
package com.drabenex.xmediator.core.domain.native_;

import kotlin.jvm.functions.Function0;

public final class NativeInfoInvoker implements Function0 {
    // Selects which action of NativeAutorefreshManager is invoked.
    public final int kind;
    public final NativeAutorefreshManager info;

    public NativeInfoInvoker(NativeAutorefreshManager nativeAutorefreshManager, int kind) {
        this.kind = kind;
        this.info = nativeAutorefreshManager;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return NativeAutorefreshManager.prepareNextAd(this.info);
            default:
                return NativeAutorefreshManager.startAutorefreshLoop(this.info);
        }
    }
}
