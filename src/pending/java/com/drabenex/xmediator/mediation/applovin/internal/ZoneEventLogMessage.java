/*
 * Builds interstitial lifecycle log lines keyed by the zone id in the owner's load parameters, and
 * for kind 5 also the owner's loadPending flag. The text is built only when invoke runs, so it
 * shows the values held at that moment.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import kotlin.jvm.functions.Function0;
import stringutil.StringBuilderUtils;

public final class ZoneEventLogMessage implements Function0 {
    public final int kind;
    public final AppLovinInterstitialAdapter owner;

    public ZoneEventLogMessage(AppLovinInterstitialAdapter owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        AppLovinInterstitialAdapter owner = this.owner;
        // Kinds 0, 3 and 5 to 8 use plain concatenation; kinds 1, 2 and 4 pass the zone id to
        // StringBuilderUtils.appendAndBuild with a prefix builder and a suffix.
        switch (this.kind) {
            case 0:
                AdCache cache = AppLovinInterstitialAdapter.Companion;
                return "onLoaded zoneId: " + owner.loadParams.zoneId;
            case 1:
                AdCache cache2 = AppLovinInterstitialAdapter.Companion;
                return StringBuilderUtils.appendAndBuild(new StringBuilder("zoneId: "), owner.loadParams.zoneId, " was added");
            case 2:
                AdCache cache3 = AppLovinInterstitialAdapter.Companion;
                return StringBuilderUtils.appendAndBuild(new StringBuilder("zoneId: "), owner.loadParams.zoneId, " already loaded");
            case 3:
                AdCache cache4 = AppLovinInterstitialAdapter.Companion;
                return "onShowed zoneId: " + owner.loadParams.zoneId;
            case 4:
                AdCache cache5 = AppLovinInterstitialAdapter.Companion;
                return StringBuilderUtils.appendAndBuild(new StringBuilder("ShowFailed zoneId: "), owner.loadParams.zoneId, " NO_LONGER_AVAILABLE");
            case 5:
                AdCache cache6 = AppLovinInterstitialAdapter.Companion;
                // Prints loadPending under the label wasAdded, so zone 42 with loadPending true
                // gives onDestroy zoneId: 42 wasAdded: true.
                return "onDestroy zoneId: " + owner.loadParams.zoneId + " wasAdded: " + owner.loadPending;
            case 6:
                AdCache cache7 = AppLovinInterstitialAdapter.Companion;
                return "preloadedAds hasAd for zoneId: " + owner.loadParams.zoneId;
            case 7:
                AdCache cache8 = AppLovinInterstitialAdapter.Companion;
                return "loadNextAdForZoneId: " + owner.loadParams.zoneId;
            // Any kind other than 0 to 7 gives the early release line.
            default:
                AdCache cache9 = AppLovinInterstitialAdapter.Companion;
                return "Early release of zoneId " + owner.loadParams.zoneId;
        }
    }
}
