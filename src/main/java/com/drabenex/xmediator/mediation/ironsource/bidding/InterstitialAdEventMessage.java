/*
 * Builds a log line for an interstitial ad event by appending the ad's info to an event name
 * chosen by case index. Index 0 means shown, 1 dismissed, 2 clicked, and any other value loaded.
 */
package com.drabenex.xmediator.mediation.ironsource.bidding;

import com.unity3d.ironsourceads.interstitial.InterstitialAd;

import kotlin.jvm.functions.Function0;

public final class InterstitialAdEventMessage implements Function0<String> {
    public final int caseIndex;
    public final InterstitialAd ad;

    public InterstitialAdEventMessage(InterstitialAd ad, int caseIndex) {
        this.caseIndex = caseIndex;
        this.ad = ad;
    }

    @Override // kotlin.jvm.functions.Function0
    public final String invoke() {
        switch (this.caseIndex) {
            case 0:
                // getAdInfo is called at invoke time, so the text reflects the ad's info as it is
                // at that moment.
                return "onInterstitialAdShown: " + this.ad.getAdInfo();
            case 1:
                return "onInterstitialAdDismissed: " + this.ad.getAdInfo();
            case 2:
                return "onInterstitialAdClicked: " + this.ad.getAdInfo();
            default:
                return "onInterstitialAdLoaded: " + this.ad.getAdInfo();
        }
    }
}
