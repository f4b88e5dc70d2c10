package com.drabenex.xmediator.core.domain.waterfall.entities

import com.drabenex.xmediator.core.api.entities.CustomProperties
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdapterRequest
import com.drabenex.xmediator.core.domain.waterfall.entities.result.ResolvedWaterfallConfiguration
import kotlin.time.Duration

/** What a waterfall resolution gets: the placement's instances in order, and how long late loads may still finish ([extraTime]). */
data class WaterfallResolveData(
    val waterfall: ResolvedWaterfallConfiguration,
    val instances: List<AdapterRequest>,
    val placementId: String,
    val adType: AdType,
    val customProperties: CustomProperties,
    val extraTime: Duration? = null,
)
