/*
 * Builds short lifecycle log lines for an AppLovin rewarded ad, each the owner's describe text
 * followed by an event phrase, formatted only when invoke runs.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import kotlin.jvm.functions.Function0;

public final class ReadyAdsLogMessage implements Function0 {
    public final int kind;
    public final AppLovinRewardedAd owner;

    public ReadyAdsLogMessage(AppLovinRewardedAd owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        AppLovinRewardedAd owner = this.owner;
        // Kinds 0 to 4 select already loaded, the auto retry notice, hidden, displayed and
        // clicked; any other kind, such as 5 or -1, yields onUserRewarded, and only kind 1 joins
        // with a dash.
        switch (this.kind) {
            case 0:
                AdInstanceCache cache = AppLovinRewardedAd.Companion;
                return owner.describe() + " already loaded";
            case 1:
                AdInstanceCache cache2 = AppLovinRewardedAd.Companion;
                return owner.describe() + " - Disabling auto retry";
            case 2:
                AdInstanceCache cache3 = AppLovinRewardedAd.Companion;
                return owner.describe() + " onAdHidden";
            case 3:
                AdInstanceCache cache4 = AppLovinRewardedAd.Companion;
                return owner.describe() + " onAdDisplayed";
            case 4:
                AdInstanceCache cache5 = AppLovinRewardedAd.Companion;
                return owner.describe() + " onAdClicked";
            default:
                AdInstanceCache cache6 = AppLovinRewardedAd.Companion;
                return owner.describe() + " onUserRewarded";
        }
    }
}
