package com.drabenex.xmediator.core.domain.waterfall.entities

import com.drabenex.xmediator.core.api.entities.CustomProperties
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdapterRequest
import com.drabenex.xmediator.core.domain.waterfall.entities.result.ResolvedWaterfallConfiguration
import kotlin.time.Duration

/**
 * What a waterfall resolution gets: the waterfall the backend answered ([waterfallRequest], which the
 * resolution reads as [waterfall]), the placement's instances in order, and how long late loads may
 * still finish ([extraTime]).
 */
data class WaterfallResolveData(
    val waterfallRequest: ResolvedWaterfallConfiguration,
    val instances: List<AdapterRequest>,
    val placementId: String,
    val adType: AdType,
    val customProperties: CustomProperties,
    val waterfallId: String?,
    val extraTime: Duration? = null,
) {
    val waterfall: ResolvedWaterfallConfiguration get() = waterfallRequest
}
