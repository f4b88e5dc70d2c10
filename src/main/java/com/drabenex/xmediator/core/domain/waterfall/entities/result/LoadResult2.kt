package com.drabenex.xmediator.core.domain.waterfall.entities.result

import com.drabenex.xmediator.core.api.entities.CustomProperties
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdapterRequest

/** The waterfall of one load, with its lifecycle id ([metadata]). */
interface ResolvedWaterfallConfiguration {
    val waterfallId: String?
    val metadata: Metadata

    data class Metadata(val loadId: String)
}

/** The outcome of one waterfall load: each instance's result and the instance that filled. */
data class LoadResult2(
    val placementId: String,
    val adType: AdType,
    val waterfall: ResolvedWaterfallConfiguration,
    val customProperties: CustomProperties,
    val instanceResults: List<InternalInstanceResult>,
    val selectedAdapterConfiguration: AdapterRequest?,
) {
    fun instanceSuccess() = instanceResults.filterIsInstance<InternalInstanceResult.InstanceSuccess>().firstOrNull()

    val networkName: String? get() = instanceSuccess()?.info?.name
}

/** A filled load with its loaded ad. */
data class WaterfallInstanceResult(
    val loadInstance: LoadResult2,
    val loadable: Loadable,
    val instance: InternalInstanceResult.InstanceSuccess,
)
