/*
 * Builds a Failed: log line holding the waterfall of the given MaxError, read when invoke runs.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import com.applovin.mediation.MaxError;

import kotlin.jvm.functions.Function0;

public final class WaterfallFailureLogMessage implements Function0 {
    public final int kind;
    public final MaxError error;

    public WaterfallFailureLogMessage(MaxError error, int kind) {
        this.kind = kind;
        this.error = error;
    }

    @Override
    public final Object invoke() {
        // All four branches produce the same text, so any kind, including values beyond 3, gives
        // an identical result.
        switch (this.kind) {
            case 0:
                return "Failed: " + error.getWaterfall();
            case 1:
                return "Failed: " + error.getWaterfall();
            case 2:
                return "Failed: " + error.getWaterfall();
            default:
                return "Failed: " + error.getWaterfall();
        }
    }
}
