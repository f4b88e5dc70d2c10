/*
 * Wraps a long and a selector so one Function0 class can stand for three different deferred calls
 * that each need that long, run only when invoke is called.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository;

import com.drabenex.xmediator.core.domain.segmentation.impressions.repository.room.RoomImpressionRepository;
import com.drabenex.xmediator.core.domain.segmentation.stats.StatsReportGenerator.GenerateTimeframeReport;

import kotlin.jvm.functions.Function0;

// Dispatches to the lambda body selected by index, passing the captured long value.
public final class LongArgInvoker implements Function0 {
    public final long value;
    public final int index;

    public LongArgInvoker(long value, int index) {
        this.index = index;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        // Only 0 and 1 are matched explicitly; every other index, including negatives, falls to
        // the GenerateTimeframeReport target.
        switch (this.index) {
            case 0:
                return AdRepositoryFillerServiceDefault.retryAfter$lambda$11(this.value);
            case 1:
                return RoomImpressionRepository.deletedOlderThan$lambda$0(this.value);
            default:
                return GenerateTimeframeReport.ofDuration$lambda$0(this.value);
        }
    }
}
