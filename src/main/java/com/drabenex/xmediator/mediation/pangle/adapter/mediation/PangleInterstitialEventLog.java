/*
 * Turns an interstitial adapter plus an integer kind into one log line, built only when invoke
 * runs rather than when the object is created. The result is always the adapter's adLabel, a colon
 * and a space, then an event name chosen by kind.
 */
package com.drabenex.xmediator.mediation.pangle.adapter.mediation;

import kotlin.jvm.functions.Function0;

// Builds the log message for an interstitial adapter event; kind selects the event.
public final class PangleInterstitialEventLog implements Function0 {
    /**
     * Event selector: 0 onLoad, 1 onDestroy, 2 onShowed, 3 onAdClicked, 4 onAdShowed, 5
     * onAdDismissed, and any other value, negatives included, gives onAdLoaded.
     */
    public final int kind;
    public final PangleInterstitialAdapter adapter;

    @Override
    public final Object invoke() {
        // adLabel is read at call time, not at construction. For example, kind 2 with label "PI"
        // returns "PI: onShowed", and a null label is printed as "null".
        switch (this.kind) {
            case 0:
                StringBuilder sb = new StringBuilder();
                sb.append(this.adapter.adLabel);
                sb.append(": onLoad");
                return sb.toString();
            case 1:
                StringBuilder sb2 = new StringBuilder();
                sb2.append(this.adapter.adLabel);
                sb2.append(": onDestroy");
                return sb2.toString();
            case 2:
                StringBuilder sb3 = new StringBuilder();
                sb3.append(this.adapter.adLabel);
                sb3.append(": onShowed");
                return sb3.toString();
            case 3:
                StringBuilder sb4 = new StringBuilder();
                sb4.append(this.adapter.adLabel);
                sb4.append(": onAdClicked");
                return sb4.toString();
            case 4:
                StringBuilder sb5 = new StringBuilder();
                sb5.append(this.adapter.adLabel);
                sb5.append(": onAdShowed");
                return sb5.toString();
            case 5:
                StringBuilder sb6 = new StringBuilder();
                sb6.append(this.adapter.adLabel);
                sb6.append(": onAdDismissed");
                return sb6.toString();
            // This numbering is not shared with PangleRewardedEventLog, where 0 means onDestroy,
            // so callers must use this class's own numbers.
            default:
                StringBuilder sb7 = new StringBuilder();
                sb7.append(this.adapter.adLabel);
                sb7.append(": onAdLoaded");
                return sb7.toString();
        }
    }

    /**
     * Nothing is checked here, so a null adapter only fails later, as a NullPointerException
     * inside invoke.
     */
    public PangleInterstitialEventLog(PangleInterstitialAdapter pangleInterstitialAdapter, int kind) {
        this.kind = kind;
        this.adapter = pangleInterstitialAdapter;
    }
}
