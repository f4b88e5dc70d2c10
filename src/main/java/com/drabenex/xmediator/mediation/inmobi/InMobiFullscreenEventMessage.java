/*
 * Builds one log line for a fullscreen ad event, with the adapter's placement id appended to the
 * event name. The case index is fixed at construction, but the string is assembled on each invoke
 * call, so it shows whatever placement id adapter.params holds at that moment.
 */
package com.drabenex.xmediator.mediation.inmobi;

import kotlin.jvm.functions.Function0;

public final class InMobiFullscreenEventMessage implements Function0 {
    /**
     * Selects the event name. Values 0 to 11 each map to one event; every other value, negative
     * ones included, falls to the dismiss message.
     */
    public final int caseIndex;
    public final InMobiFullscreenAdapter adapter;

    public InMobiFullscreenEventMessage(InMobiFullscreenAdapter adapter, int caseIndex) {
        this.caseIndex = caseIndex;
        this.adapter = adapter;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Example: caseIndex 3 with placement id "p1" yields "onImpressionRecorded
        // placementId:p1". Every branch dereferences adapter.params, so a null adapter or params
        // throws NullPointerException.
        switch (this.caseIndex) {
            case 0:
                return "onAdClicked placementId:" + this.adapter.params.placementId;
            case 1:
                return "onRequestPayloadCreationFailed placementId:" + this.adapter.params.placementId;
            case 2:
                return "onAdFetchFailed placementId:" + this.adapter.params.placementId;
            case 3:
                return "onImpressionRecorded placementId:" + this.adapter.params.placementId;
            case 4:
                return "onUserLeftApplication placementId:" + this.adapter.params.placementId;
            case 5:
                return "onFailedToShow placementId:" + this.adapter.params.placementId;
            case 6:
                return "onRewardEarned placementId:" + this.adapter.params.placementId;
            case 7:
                return "onRequestPayloadCreated placementId:" + this.adapter.params.placementId;
            case 8:
                return "onAdShown placementId:" + this.adapter.params.placementId;
            case 9:
                return "onAdLoaded placementId:" + this.adapter.params.placementId;
            case 10:
                return "onAdFetchSuccessful placementId:" + this.adapter.params.placementId;
            case 11:
                return "onAdWillDisplay placementId:" + this.adapter.params.placementId;
            default:
                return "onAdDismiss placementId:" + this.adapter.params.placementId;
        }
    }
}
