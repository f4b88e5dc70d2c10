/*
 * Bundles one placement's viewer events with values derived from them.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain

class PlacementDetails(
    val placementId: String,
    val uuid: String?,
    val lifecycleId: String?,
    val events: List<ViewerEvent>,
) {
    /**
     * Evaluated at construction, so events must be non-empty or last() throws.
     */
    val mostRecentEvent = events.last()

    /**
     * Rescanned on each access; the first event, in list order, that yields an adapter name wins.
     */
    val adNetworkName get() = events.firstNotNullOfOrNull { it.loadResult?.getAdapterInfo()?.adapterName }
    val mediationName get() = events.firstNotNullOfOrNull { it.loadResult?.getAdapterInfo()?.mediationInfo.mediationName }
}
