/*
 * Formats app-open bid log lines by joining the adapter's describeBid() text with
 * MaxAdDescriber.describeBidInfo(ad). Variant 0 reports a load; any other value reports a
 * revenue-paid event.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import com.applovin.mediation.MaxAd;

import kotlin.jvm.functions.Function0;

public final class BidInfoMessage implements Function0 {
    /**
     * 0 selects the Loaded text; every other value selects onAdRevenuePaid.
     */
    public final int variant;
    public final AppOpenAdapter adapter;
    public final MaxAd ad;

    public BidInfoMessage(AppOpenAdapter appOpenAdapter, MaxAd maxAd, int i) {
        this.variant = i;
        this.adapter = appOpenAdapter;
        this.ad = maxAd;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // The double space before "with bidInfo" is emitted exactly as written, in both
                // branches.
                return this.adapter.describeBid() + " - Loaded  with bidInfo: " + MaxAdDescriber.describeBidInfo(this.ad);
            default:
                return this.adapter.describeBid() + " - onAdRevenuePaid  with bidInfo: " + MaxAdDescriber.describeBidInfo(this.ad);
        }
    }
}
