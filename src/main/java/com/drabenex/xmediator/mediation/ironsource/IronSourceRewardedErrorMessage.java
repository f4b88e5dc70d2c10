/*
 * Formats a rewarded video failure from an IronSource error and the adapter's instance id. Case
 * index 0 picks the load-failure text, and every other value picks the show-failure text.
 */
package com.drabenex.xmediator.mediation.ironsource;

import com.ironsource.mediationsdk.logger.IronSourceError;

import kotlin.jvm.functions.Function0;

public final class IronSourceRewardedErrorMessage implements Function0<String> {
    public final int caseIndex;
    public final IronSourceError error;
    public final IronSourceRewardedAdapter adapter;

    public IronSourceRewardedErrorMessage(IronSourceError error, IronSourceRewardedAdapter adapter, int caseIndex) {
        this.caseIndex = caseIndex;
        this.error = error;
        this.adapter = adapter;
    }

    @Override // kotlin.jvm.functions.Function0
    public final String invoke() {
        switch (this.caseIndex) {
            case 0:
                // Both error and adapter are dereferenced on every invoke, so either one being
                // null throws NullPointerException.
                return "onRewardedVideoAdLoadFailed: " + this.error.getErrorMessage() + " - " + this.adapter.instanceId;
            default:
                return "onRewardedVideoAdShowFailed: " + this.error.getErrorMessage() + " - " + this.adapter.instanceId;
        }
    }
}
