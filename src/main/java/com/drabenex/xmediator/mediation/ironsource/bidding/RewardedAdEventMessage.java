/*
 * Builds a log line for a rewarded ad event: the event name is chosen by case index and followed
 * by the ad's info. Index 0 means reward earned, 1 clicked, 2 shown, 3 loaded, and any other value
 * dismissed.
 */
package com.drabenex.xmediator.mediation.ironsource.bidding;

import com.unity3d.ironsourceads.rewarded.RewardedAd;

import kotlin.jvm.functions.Function0;

public final class RewardedAdEventMessage implements Function0<String> {
    public final int caseIndex;
    public final RewardedAd ad;

    public RewardedAdEventMessage(RewardedAd ad, int caseIndex) {
        this.caseIndex = caseIndex;
        this.ad = ad;
    }

    @Override // kotlin.jvm.functions.Function0
    public final String invoke() {
        switch (this.caseIndex) {
            case 0:
                return "onUserEarnedReward: " + this.ad.getAdInfo();
            case 1:
                return "onRewardedAdClicked: " + this.ad.getAdInfo();
            case 2:
                return "onRewardedAdShown: " + this.ad.getAdInfo();
            case 3:
                return "onRewardedAdLoaded: " + this.ad.getAdInfo();
            // Dismissal is the fallback, so an unexpected index is logged as a dismissal.
            default:
                return "onRewardedAdDismissed: " + this.ad.getAdInfo();
        }
    }
}
