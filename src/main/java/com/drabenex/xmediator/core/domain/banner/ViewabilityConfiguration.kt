/*
 * Holds the viewability settings for a banner as one immutable value, with DEFAULT as the
 * fallback. With DEFAULT, a minimum visible area of Points(1) means any visible area of at least
 * one unit passes ViewabilityLayout's area check.
 */
package com.drabenex.xmediator.core.domain.banner

internal data class ViewabilityConfiguration(
    val time: Long,
    val interval: Long,
    val minVisibleArea: BannerSize2,
    val useNetworkCallback: Boolean,
    val viewErrorThreshold: Long,
    val closeErrorThreshold: Long,
    val iafDelayBetweenAds: Long?,
) {
    /** The wait before an IAF sequence's next ad. */
    val delayMillis: Long? get() = iafDelayBetweenAds

    companion object {
        val DEFAULT = ViewabilityConfiguration(
            time = 1000,
            interval = 100,
            minVisibleArea = BannerSize2.Points(1),
            useNetworkCallback = false,
            viewErrorThreshold = 1000,
            closeErrorThreshold = 2000,
            iafDelayBetweenAds = null,
        )
    }
}
