/*
 * Holds the format-keyed table of impression handlers that ImpressionDataListener looks up, and
 * registers that listener with LevelPlay. The table has only a banner entry. Its handler finds the
 * banner adapter by auction id through a weak reference and reports the converted impression to
 * the adapter's callback. It does nothing if the adapter has been collected or has no callback.
 */
package com.drabenex.xmediator.mediation.levelplay

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.levelplay.banner.LevelPlayBannerHandler
import com.unity3d.mediation.LevelPlay
import com.unity3d.mediation.impression.LevelPlayImpressionData

internal object LevelPlayImpressionDataHandler {
    /**
     * Keys must match LevelPlayImpressionData.adFormat exactly. A format missing from this table
     * triggers the listener's warning.
     */
    val handlers: LinkedHashMap<String, (it: LevelPlayImpressionData) -> Unit> =
        linkedMapOf(
            "banner" to ::notifyBannerImpression,
        )

    /** Registers the one impression-data listener with LevelPlay. */
    fun register() = LevelPlay.addImpressionDataListener(ImpressionDataListener())

    private fun notifyBannerImpression(impressionData: LevelPlayImpressionData) {
        // Banners are matched to their adapter by the auction id of the impression.
        LevelPlayBannerHandler.getWeakReferenceByAuctionId(impressionData.auctionId)
            ?.get()
            ?.let { adapter ->
                XMediatorLogger.info(Category.toLoggerCategory()) {
                    "Banner impression data received: $impressionData"
                }
                adapter.adapterCallback?.onNetworkImpression(impressionData.toAdapterImpressionInfo())
            }
    }
}
