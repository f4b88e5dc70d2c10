/*
 * Builds a banner log line pairing the owner's describe text with the ad's bid info as formatted
 * by AdInfoFormatter.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import com.applovin.mediation.MaxAd;

import kotlin.jvm.functions.Function0;

public final class AdRevenueLogMessage implements Function0 {
    public final int kind;
    public final BannerAdapterParams owner;
    public final MaxAd ad;

    public AdRevenueLogMessage(BannerAdapterParams owner, MaxAd ad, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.ad = ad;
    }

    @Override
    public final Object invoke() {
        // Kind 0 labels the line onAdRevenuePaid and every other kind labels it Loaded; the
        // doubled space before with is part of the text.
        switch (this.kind) {
            case 0:
                return owner.describe() + " - onAdRevenuePaid  with bidInfo: " + AdInfoFormatter.formatBidInfo(ad);
            default:
                return owner.describe() + " - Loaded  with bidInfo: " + AdInfoFormatter.formatBidInfo(ad);
        }
    }
}
