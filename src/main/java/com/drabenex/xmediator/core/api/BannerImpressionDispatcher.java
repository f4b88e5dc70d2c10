/*
 * Defers text built from one ViewabilityConfiguration. Kind 0 uses
 * BannerKt.describeViewabilityConfiguration, and any other kind uses
 * ImpressionTracker3.startTrackingMessage.
 */
package com.drabenex.xmediator.core.api;

import com.drabenex.xmediator.core.domain.banner.ViewabilityConfiguration;
import com.drabenex.xmediator.core.domain.banner.impressiontracking.ImpressionTracker3;

import kotlin.jvm.functions.Function0;

public final class BannerImpressionDispatcher implements Function0 {
    public final int kind;
    public final ViewabilityConfiguration impression;

    public BannerImpressionDispatcher(ViewabilityConfiguration viewabilityConfiguration, int i) {
        this.kind = i;
        this.impression = viewabilityConfiguration;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        ViewabilityConfiguration viewabilityConfiguration = this.impression;
        // Only kind 0 is tested, so every non-zero value, negatives included, reaches the tracking
        // message.
        switch (i) {
            case 0:
                return BannerKt.describeViewabilityConfiguration(viewabilityConfiguration);
            default:
                return ImpressionTracker3.startTrackingMessage(viewabilityConfiguration);
        }
    }
}
