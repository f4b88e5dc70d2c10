/*
 * Collects visibility emissions for BannerNetworkBasedImpressionTracker. A Shown emission sets the
 * shared checker's isShown flag and sets the tracker's state to Created; other values are ignored.
 */
package com.drabenex.xmediator.core.domain.banner.impressiontracking

import com.drabenex.xmediator.core.domain.banner.VisibilityState

internal class ViewableShownCollector(
    private val checker: BannerNetworkBasedImpressionTracker.ViewableShownChecker,
    private val tracker: BannerNetworkBasedImpressionTracker
) {
    suspend fun collect(viewable: VisibilityState) {
        if (viewable == VisibilityState.Shown) {
            checker.isShown = true
            tracker.state = TrackerState.Created
        }
    }
}
