/*
 * Builds a bid-info log line for an AppLovin rewarded ad from its describe text and the MaxAd bid
 * info from AdInfoFormatter.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import com.applovin.mediation.MaxAd;

import kotlin.jvm.functions.Function0;

public final class ZoneAdRevenueLogMessage implements Function0 {
    public final int kind;
    public final AppLovinRewardedAd owner;
    public final MaxAd ad;

    public ZoneAdRevenueLogMessage(AppLovinRewardedAd owner, MaxAd ad, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.ad = ad;
    }

    @Override
    public final Object invoke() {
        String str;
        MaxAd ad = this.ad;
        AppLovinRewardedAd owner = this.owner;
        // Kind 0 labels the line onAdRevenuePaid and any other kind Loaded; the label sits between
        // a dash and a doubled space before with.
        switch (this.kind) {
            case 0:
                AdInstanceCache cache = AppLovinRewardedAd.Companion;
                str = "onAdRevenuePaid";
                break;
            default:
                AdInstanceCache cache2 = AppLovinRewardedAd.Companion;
                str = "Loaded";
                break;
        }
        return owner.describe() + " - " + str + "  with bidInfo: " + AdInfoFormatter.formatBidInfo(ad);
    }
}
