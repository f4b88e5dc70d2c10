/*
 * Builds log lines for an ad source by appending an event label to AdTagSource.tag(). The variant
 * picks the label: 0 disables auto retry, 1 is clicked, 2 is hidden, and other values are
 * displayed.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import kotlin.jvm.functions.Function0;

public final class AdStateMessage implements Function0 {
    /**
     * The order differs from AdCallbackMessage: here 1 means clicked and the default means
     * displayed.
     */
    public final int variant;
    public final AdTagSource source;

    public AdStateMessage(AdTagSource adTagSource, int i) {
        this.variant = i;
        this.source = adTagSource;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return this.source.tag() + " - Disabling auto retry";
            case 1:
                return this.source.tag() + " onAdClicked";
            case 2:
                return this.source.tag() + " onAdHidden";
            default:
                return this.source.tag() + " onAdDisplayed";
        }
    }
}
