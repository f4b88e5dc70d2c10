/*
 * Builds a Load: log line with the waterfall of a loaded MaxAd, read only when invoke runs.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import com.applovin.mediation.MaxAd;

import kotlin.jvm.functions.Function0;

public final class WaterfallLoadLogMessage implements Function0 {
    public final int kind;
    public final MaxAd ad;

    public WaterfallLoadLogMessage(MaxAd ad, int kind) {
        this.kind = kind;
        this.ad = ad;
    }

    @Override
    public final Object invoke() {
        // Every branch returns the same text; kind has no effect on the output, and an
        // out-of-range kind takes the default.
        switch (this.kind) {
            case 0:
                return "Load: " + ad.getWaterfall();
            case 1:
                return "Load: " + ad.getWaterfall();
            case 2:
                return "Load: " + ad.getWaterfall();
            default:
                return "Load: " + ad.getWaterfall();
        }
    }
}
