package com.drabenex.xmediator.core.domain.waterfall.entities.request

import com.drabenex.xmediator.core.api.entities.CustomProperties
import com.drabenex.xmediator.core.domain.prebid.entities.BidResults
import com.drabenex.xmediator.core.domain.waterfall.entities.AdLifecycle
import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadResult2
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallPhase

/**
 * One waterfall request of a placement's ad ([adLifecycle]) with the bids made for it, the app's custom
 * properties and the placement's [stats]; a next [phase]'s request carries the outcome of the one before ([previous]).
 */
internal data class WaterfallRequest(
    val placementId: String,
    val adType: AdType,
    val adLifecycle: AdLifecycle,
    val bidResults: BidResults,
    val customProperties: CustomProperties,
    val stats: Map<String, Any> = emptyMap(),
    val previous: LoadResult2? = null,
    val phase: WaterfallPhase? = null,
)
