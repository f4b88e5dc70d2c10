/*
 * Turns a rewarded adapter plus an integer kind into one log line, formatted only when invoke
 * runs. The line is the adapter's logPrefix, a colon and a space, then the event text chosen by
 * kind. This class uses eight branches, one more than the interstitial version, because it adds a
 * reward event and a show failure.
 */
package com.drabenex.xmediator.mediation.tappx.mediation;

import kotlin.jvm.functions.Function0;

// Builds the log message for a rewarded adapter event; kind selects the event.
public final class TappxRewardedEventLog implements Function0 {
    /**
     * Event selector: 0 onLoad, 1 onShowed, 2 onDestroy, 3 onUserEarnedReward, 4 onAdLoaded, 5
     * onAdClicked, 6 show fail, and any other value gives onAdDismissed.
     */
    public final int kind;
    public final TappxRewardedAdapter adapter;

    @Override
    public final Object invoke() {
        // The prefix is read at call time. For example, kind 6 with prefix "TR" returns "TR: show
        // fail", and a null prefix prints as "null".
        switch (this.kind) {
            case 0:
                StringBuilder sb = new StringBuilder();
                sb.append(this.adapter.logPrefix);
                sb.append(": onLoad");
                return sb.toString();
            case 1:
                StringBuilder sb2 = new StringBuilder();
                sb2.append(this.adapter.logPrefix);
                sb2.append(": onShowed");
                return sb2.toString();
            case 2:
                StringBuilder sb3 = new StringBuilder();
                sb3.append(this.adapter.logPrefix);
                sb3.append(": onDestroy");
                return sb3.toString();
            case 3:
                StringBuilder sb4 = new StringBuilder();
                sb4.append(this.adapter.logPrefix);
                sb4.append(": onUserEarnedReward");
                return sb4.toString();
            case 4:
                StringBuilder sb5 = new StringBuilder();
                sb5.append(this.adapter.logPrefix);
                sb5.append(": onAdLoaded");
                return sb5.toString();
            case 5:
                StringBuilder sb6 = new StringBuilder();
                sb6.append(this.adapter.logPrefix);
                sb6.append(": onAdClicked");
                return sb6.toString();
            case 6:
                StringBuilder sb7 = new StringBuilder();
                sb7.append(this.adapter.logPrefix);
                sb7.append(": show fail");
                return sb7.toString();
            // Any number outside 0 to 6, negatives included, lands here.
            default:
                StringBuilder sb8 = new StringBuilder();
                sb8.append(this.adapter.logPrefix);
                sb8.append(": onAdDismissed");
                return sb8.toString();
        }
    }

    /**
     * No validation is done, so a null adapter only throws once invoke reads logPrefix.
     */
    public TappxRewardedEventLog(TappxRewardedAdapter tappxRewardedAdapter, int kind) {
        this.kind = kind;
        this.adapter = tappxRewardedAdapter;
    }
}
