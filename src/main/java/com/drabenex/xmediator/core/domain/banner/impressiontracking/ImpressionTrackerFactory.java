/*
 * Builds an ImpressionNotifier for one ad request from its request id, its waterfall LoadResult2
 * and an AdNotifier; none of the three may be null.
 */
package com.drabenex.xmediator.core.domain.banner.impressiontracking;

import com.drabenex.xmediator.core.domain.tracking.AdNotifier;
import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadResult2;

import org.jetbrains.annotations.NotNull;

public interface ImpressionTrackerFactory {
    @NotNull
    ImpressionNotifier createTracker(@NotNull String requestId, @NotNull LoadResult2 loadResult, @NotNull AdNotifier adNotifier);
}
