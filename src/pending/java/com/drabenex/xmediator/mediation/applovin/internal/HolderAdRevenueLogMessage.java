/*
 * Builds a bid-info log line for an AdTagSource owner, joining its describe text, an event label
 * and the MaxAd bid info from AdInfoFormatter.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import com.applovin.mediation.MaxAd;

import kotlin.jvm.functions.Function0;

public final class HolderAdRevenueLogMessage implements Function0 {
    public final int kind;
    public final AdTagSource owner;
    public final MaxAd ad;

    public HolderAdRevenueLogMessage(AdTagSource owner, MaxAd ad, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.ad = ad;
    }

    @Override
    public final Object invoke() {
        String str;
        // Kind 0 picks onAdRevenuePaid and all other kinds Loaded; the label is then placed
        // between the owner text and the bid info.
        switch (kind) {
            case 0:
                str = "onAdRevenuePaid";
                break;
            default:
                str = "Loaded";
                break;
        }
        return owner.describe() + " - " + str + "  with bidInfo: " + AdInfoFormatter.formatBidInfo(ad);
    }
}
