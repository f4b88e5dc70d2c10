/*
 * Formats an app-open failure log line from the adapter's describeBid() text and
 * MaxAdDescriber.describeError(error). Variant 0 labels it a load failure; every other value
 * labels it a display failure.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import com.applovin.mediation.MaxError;

import kotlin.jvm.functions.Function0;

public final class AdErrorMessage implements Function0 {
    /**
     * 0 selects onAdLoadFailed, and any other value, not only 1, selects onAdDisplayFailed.
     */
    public final int variant;
    public final AppOpenAdapter adapter;
    public final MaxError error;

    public AdErrorMessage(AppOpenAdapter appOpenAdapter, MaxError maxError, int i) {
        this.variant = i;
        this.adapter = appOpenAdapter;
        this.error = maxError;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return this.adapter.describeBid() + " onAdLoadFailed with error: " + MaxAdDescriber.describeError(this.error);
            default:
                return this.adapter.describeBid() + " onAdDisplayFailed with error: " + MaxAdDescriber.describeError(this.error);
        }
    }
}
