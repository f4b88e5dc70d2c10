/*
 * Wraps a NativeAdSource as a zero-argument message supplier: kind 0 builds the request message
 * and any other kind the response message, both through static methods of NativeAdSource.
 */
package com.drabenex.xmediator.core.domain.native_;

import kotlin.jvm.functions.Function0;

public final class NativeSourceInvoker implements Function0 {
    // Selects which message builder of NativeAdSource is invoked.
    public final int kind;
    public final NativeAdSource source;

    public NativeSourceInvoker(NativeAdSource nativeAdSource, int kind) {
        this.kind = kind;
        this.source = nativeAdSource;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return NativeAdSource.requestMessage(this.source);
            default:
                return NativeAdSource.responseMessage(this.source);
        }
    }
}
