/*
 * Formats an interstitial failure from an IronSource error plus the adapter's instance id. Case
 * index 0 reports a load failure; any other value reports a show failure.
 */
package com.drabenex.xmediator.mediation.ironsource;

import com.ironsource.mediationsdk.logger.IronSourceError;

import kotlin.jvm.functions.Function0;

public final class IronSourceInterstitialErrorMessage implements Function0<String> {
    public final int caseIndex;
    public final IronSourceError error;
    public final IronSourceInterstitialAdapter adapter;

    public IronSourceInterstitialErrorMessage(IronSourceError error, IronSourceInterstitialAdapter adapter, int caseIndex) {
        this.caseIndex = caseIndex;
        this.error = error;
        this.adapter = adapter;
    }

    @Override // kotlin.jvm.functions.Function0
    public final String invoke() {
        switch (this.caseIndex) {
            case 0:
                // Example: error message "No fill" and instance id "5" give
                // "onInterstitialAdLoadFailed: No fill - 5".
                return "onInterstitialAdLoadFailed: " + this.error.getErrorMessage() + " - " + this.adapter.instanceId;
            default:
                return "onInterstitialAdShowFailed: " + this.error.getErrorMessage() + " - " + this.adapter.instanceId;
        }
    }
}
