/*
 * Wraps one of two static BannerViewabilityImpressionTracker message builders as a Kotlin
 * Function0 that holds the tracker, so the text is built only when invoke() runs.
 */
package com.drabenex.xmediator.core.domain.banner.impressiontracking;

import kotlin.jvm.functions.Function0;

public final class TrackerInvoker implements Function0 {
    // Chooses which message supplier invoke() runs.
    public final int selector;
    public final BannerViewabilityImpressionTracker tracker;

    public TrackerInvoker(BannerViewabilityImpressionTracker bannerViewabilityImpressionTracker, int i) {
        this.selector = i;
        this.tracker = bannerViewabilityImpressionTracker;
    }

    @Override
    public final Object invoke() {
        // Selector 0 builds the tracking result message; any other value, negatives included,
        // builds the start-tracking message.
        switch (this.selector) {
            case 0:
                return BannerViewabilityImpressionTracker.trackingResultMessage(this.tracker);
            default:
                return BannerViewabilityImpressionTracker.startTrackingMessage(this.tracker);
        }
    }
}
