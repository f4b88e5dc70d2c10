/*
 * Builds, on invoke, a banner event log line naming the event and the zone id of the held AppLovin
 * ad, returned as is rather than passed through the owner.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import com.applovin.sdk.AppLovinAd;

import kotlin.jvm.functions.Function0;

public final class BannerEventLogMessage implements Function0 {
    public final int kind;
    public final AppLovinBannerAdapter owner;
    public final AppLovinAd ad;

    public BannerEventLogMessage(AppLovinBannerAdapter owner, AppLovinAd ad, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.ad = ad;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // getClass throws NullPointerException when owner is null, so each branch fails on
                // a missing owner even though the text uses only the ad.
                this.owner.getClass();
                return "Banner onClicked zoneId: " + ad.getZoneId();
            case 1:
                this.owner.getClass();
                return "Banner adLeftApplication zoneId: " + ad.getZoneId();
            case 2:
                this.owner.getClass();
                return "Banner adOpenedFullscreen zoneId: " + ad.getZoneId();
            case 3:
                this.owner.getClass();
                return "Banner adClosedFullscreen zoneId: " + ad.getZoneId();
            // Any kind besides 0 to 3 gives the adReceived line.
            default:
                this.owner.getClass();
                return "Banner adReceived zoneId: " + ad.getZoneId();
        }
    }
}
