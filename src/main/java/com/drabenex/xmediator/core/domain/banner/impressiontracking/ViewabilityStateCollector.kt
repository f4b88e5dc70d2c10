/*
 * Forwards app visibility changes to a BannerViewabilityImpressionTracker: foreground resumes its
 * polling and background pauses it and resets the timer.
 */
package com.drabenex.xmediator.core.domain.banner.impressiontracking

import com.drabenex.xmediator.core.domain.banner.AppVisibility

internal class ViewabilityStateCollector(
    private val tracker: BannerViewabilityImpressionTracker
) {
    suspend fun collect(state: AppVisibility) {
        when (state) {
            AppVisibility.Foreground -> tracker.resume()
            AppVisibility.Background -> tracker.pause()
        }
    }
}
