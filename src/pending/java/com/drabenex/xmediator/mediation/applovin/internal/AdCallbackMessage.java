/*
 * Builds app-open adapter log lines on demand by appending an event label to the adapter's
 * describeBid() text. The label is picked by variant: 0 disables auto retry, 1 is displayed, 2 is
 * hidden, and anything else is clicked.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import kotlin.jvm.functions.Function0;

public final class AdCallbackMessage implements Function0 {
    /**
     * Any value outside 0–2, including negatives, yields the onAdClicked message.
     */
    public final int variant;
    public final AppOpenAdapter adapter;

    public AdCallbackMessage(AppOpenAdapter appOpenAdapter, int i) {
        this.variant = i;
        this.adapter = appOpenAdapter;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return this.adapter.describeBid() + " - disable auto retry";
            case 1:
                return this.adapter.describeBid() + " onAdDisplayed";
            case 2:
                return this.adapter.describeBid() + " onAdHidden";
            default:
                return this.adapter.describeBid() + " onAdClicked";
        }
    }
}
