/*
 * Captures a NativeAd, the NativeView it concerns and a success result, and builds a message about
 * them only when invoke is called. Kind 0 builds the showing message and every other kind builds
 * the shown message; both get all three captured values unchanged.
 */
package com.drabenex.xmediator.core.domain.native_;

import com.drabenex.xmediator.core.api.NativeView;
import com.drabenex.xmediator.core.domain.core.Either;

import kotlin.jvm.functions.Function0;

public final class NativeAdViewAction implements Function0 {
    // Selects which message builder of NativeAd is invoked.
    public final int kind;
    public final NativeAd ad;
    public final NativeView view;
    public final Either.Success success;

    public NativeAdViewAction(NativeAd nativeAd, NativeView nativeView, Either.Success success, int kind) {
        this.kind = kind;
        this.ad = nativeAd;
        this.view = nativeView;
        this.success = success;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return NativeAd.showingMessage(this.ad, this.view, this.success);
            default:
                return NativeAd.shownMessage(this.ad, this.view, this.success);
        }
    }
}
