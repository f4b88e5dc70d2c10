package com.drabenex.xmediator.core.domain.waterfall.entities.request

import com.drabenex.xmediator.core.api.entities.CustomProperties
import com.drabenex.xmediator.core.domain.prebid.entities.BidResults
import com.drabenex.xmediator.core.domain.waterfall.entities.AdLifecycle
import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadResult2
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallPhase

/** Makes the waterfall requests of one load of [adType] with the app's [customProperties]. */
internal class WaterfallRequestFactory(private val adType: AdType, private val customProperties: CustomProperties) {
    fun generate(placementId: String, bidResults: BidResults, stats: Map<String, Any>, lifecycle: AdLifecycle) =
        WaterfallRequest(placementId, adType, lifecycle, bidResults, customProperties, stats)

    /** The request of the [phase] after [loadResult]'s, for the same ad. */
    fun generatePostBid(placementId: String, bidResults: BidResults, stats: Map<String, Any>, loadResult: LoadResult2, phase: WaterfallPhase) =
        WaterfallRequest(placementId, adType, loadResult.entity, bidResults, customProperties, stats, loadResult, phase)
}
