/*
 * Builds zone event log lines on demand from an AppLovinAd. Variants 0–4 give unprefixed messages:
 * show-and-render with the ad type, received, hidden, displayed and clicked. Variants 5 up to the
 * default prefix their messages with "Rewarded": received, clicked, hidden, displayed and video
 * playback began. Each message ends with the ad's zoneId, read when invoke() is called.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import com.applovin.sdk.AppLovinAd;

import kotlin.jvm.functions.Function0;

public final class ZoneEventMessage implements Function0 {
    /**
     * Values of 9 and above, and negative values, reach the videoPlaybackBegan branch.
     */
    public final int variant;
    /**
     * Only the clicked branches (4, 6) and the playback-began default tolerate a null ad. Every
     * other branch calls getZoneId() directly and needs a non-null ad.
     */
    public final AppLovinAd ad;

    public ZoneEventMessage(AppLovinAd appLovinAd, int i) {
        this.variant = i;
        this.ad = appLovinAd;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Shared by case 6 and the default. If the ad is null it stays null, and append((Object)
        // null) writes "null", giving for example "Rewarded adClicked zoneId: null".
        Object valueOf = null;
        switch (this.variant) {
            case 0:
                AdCache adCache = AppLovinInterstitialAdapter.zoneRegistry;
                StringBuilder sb = new StringBuilder("showAndRender zoneId: ");
                sb.append(this.ad.getZoneId());
                sb.append(" type: ");
                // The type is appended after the zone via its string form, so case 0 reads
                // "showAndRender zoneId: <zone> type: <type>".
                sb.append(this.ad.getType());
                return sb.toString();
            case 1:
                StringBuilder sb2 = new StringBuilder("adReceived zoneId: ");
                sb2.append(this.ad.getZoneId());
                return sb2.toString();
            case 2:
                StringBuilder sb3 = new StringBuilder("adHidden zoneId: ");
                sb3.append(this.ad.getZoneId());
                return sb3.toString();
            case 3:
                StringBuilder sb4 = new StringBuilder("adDisplayed zoneId: ");
                sb4.append(this.ad.getZoneId());
                return sb4.toString();
            case 4:
                StringBuilder sb5 = new StringBuilder("adClicked zoneId: ");
                AppLovinAd appLovinAd2 = this.ad;
                // Case 4 inlines the null guard instead of using valueOf, with the same result:
                // "adClicked zoneId: null" for a missing ad.
                sb5.append(appLovinAd2 != null ? appLovinAd2.getZoneId() : null);
                return sb5.toString();
            case 5:
                StringBuilder sb6 = new StringBuilder("Rewarded adReceived zoneId: ");
                sb6.append(this.ad.getZoneId());
                return sb6.toString();
            case 6:
                StringBuilder sb7 = new StringBuilder("Rewarded adClicked zoneId: ");
                AppLovinAd appLovinAd3 = this.ad;
                valueOf = appLovinAd3 != null ? appLovinAd3.getZoneId() : valueOf;
                sb7.append((Object) valueOf);
                return sb7.toString();
            case 7:
                StringBuilder sb8 = new StringBuilder("Rewarded adHidden zoneId: ");
                sb8.append(this.ad.getZoneId());
                return sb8.toString();
            case 8:
                StringBuilder sb9 = new StringBuilder("Rewarded adDisplayed zoneId: ");
                sb9.append(this.ad.getZoneId());
                return sb9.toString();
            default:
                StringBuilder sb10 = new StringBuilder("Rewarded videoPlaybackBegan zoneId: ");
                AppLovinAd appLovinAd4 = this.ad;
                valueOf = appLovinAd4 != null ? appLovinAd4.getZoneId() : valueOf;
                sb10.append((Object) valueOf);
                return sb10.toString();
        }
    }
}
