package com.drabenex.xmediator.core.domain.waterfall.entities.request

import com.drabenex.xmediator.core.api.entities.CustomProperties
import com.drabenex.xmediator.core.domain.prebid.entities.BidResults
import com.drabenex.xmediator.core.domain.waterfall.entities.AdLifecycle

/** One waterfall request of a placement's ad ([adLifecycle]) with the bids made for it and the app's custom properties. */
internal data class WaterfallRequest(
    val placementId: String,
    val adType: AdType,
    val adLifecycle: AdLifecycle,
    val bidResults: BidResults,
    val customProperties: CustomProperties,
)
