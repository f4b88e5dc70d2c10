/*
 * Turns an interstitial adapter plus an integer kind into one log line, built lazily in invoke.
 * The line is always the adapter's logPrefix, a colon and a space, then an event name chosen by
 * kind.
 */
package com.drabenex.xmediator.mediation.tappx.mediation;

import kotlin.jvm.functions.Function0;

// Builds the log message for an interstitial adapter event; kind selects the event.
public final class TappxInterstitialEventLog implements Function0 {
    /**
     * Event selector: 0 onDestroy, 1 onShowed, 2 onLoad, 3 onAdLoaded, 4 onAdDismissed, 5
     * onAdClicked, and any other value gives onAdShowed. This order differs from the Pangle and
     * other Tappx log classes.
     */
    public final int kind;
    public final TappxInterstitialAdapter adapter;

    @Override
    public final Object invoke() {
        // The prefix is read when invoke runs, not at construction. For example, kind 3 with
        // prefix "TI" returns "TI: onAdLoaded".
        switch (this.kind) {
            case 0:
                StringBuilder sb = new StringBuilder();
                sb.append(this.adapter.logPrefix);
                sb.append(": onDestroy");
                return sb.toString();
            case 1:
                StringBuilder sb2 = new StringBuilder();
                sb2.append(this.adapter.logPrefix);
                sb2.append(": onShowed");
                return sb2.toString();
            case 2:
                StringBuilder sb3 = new StringBuilder();
                sb3.append(this.adapter.logPrefix);
                sb3.append(": onLoad");
                return sb3.toString();
            case 3:
                StringBuilder sb4 = new StringBuilder();
                sb4.append(this.adapter.logPrefix);
                sb4.append(": onAdLoaded");
                return sb4.toString();
            case 4:
                StringBuilder sb5 = new StringBuilder();
                sb5.append(this.adapter.logPrefix);
                sb5.append(": onAdDismissed");
                return sb5.toString();
            case 5:
                StringBuilder sb6 = new StringBuilder();
                sb6.append(this.adapter.logPrefix);
                sb6.append(": onAdClicked");
                return sb6.toString();
            // Catch-all branch, so negative or unknown kinds silently log onAdShowed instead of
            // failing.
            default:
                StringBuilder sb7 = new StringBuilder();
                sb7.append(this.adapter.logPrefix);
                sb7.append(": onAdShowed");
                return sb7.toString();
        }
    }

    /**
     * Stores both values with no checks. A null adapter surfaces as a NullPointerException from
     * invoke.
     */
    public TappxInterstitialEventLog(TappxInterstitialAdapter tappxInterstitialAdapter, int kind) {
        this.kind = kind;
        this.adapter = tappxInterstitialAdapter;
    }
}
