/*
 * Wraps one NativeAd and a fixed kind as a zero-argument function, so a caller can hand over a
 * deferred message builder without needing a separate class for each message.
 */
package com.drabenex.xmediator.core.domain.native_;

import kotlin.jvm.functions.Function0;

public final class NativeAdInvoker implements Function0 {
    // Selects which message builder is invoked.
    public final int kind;
    public final NativeAd ad;

    public NativeAdInvoker(NativeAd nativeAd, int kind) {
        this.kind = kind;
        this.ad = nativeAd;
    }

    @Override
    public final Object invoke() {
        // Only kinds 0 and 1 pick their own builders; every other value, not just 2, falls through
        // to the autorefresh success message.
        switch (this.kind) {
            case 0:
                return NativeAd.loadingMessage(this.ad);
            case 1:
                return NativeAutorefreshManager.loadingAutorefreshMessage(this.ad);
            default:
                return NativeAutorefreshManager.autorefreshLoadSuccessMessage(this.ad);
        }
    }
}
