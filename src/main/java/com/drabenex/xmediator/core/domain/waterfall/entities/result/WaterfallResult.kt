package com.drabenex.xmediator.core.domain.waterfall.entities.result

import com.drabenex.xmediator.core.domain.waterfall.entities.AdLifecycle
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdapterRequest

/** A waterfall phase of the backend, by its [name]. */
data class WaterfallPhase(val name: String)

/**
 * The backend's waterfall for one ad ([lifecycle]): its instances in order, and for a banner the
 * seconds after which it loads again ([autoRefresh]).
 */
data class WaterfallResult(
    override val waterfallId: String?,
    val lifecycle: AdLifecycle,
    val instances: List<AdapterRequest>,
    val autoRefresh: Long?,
    val name: String? = null,
    val isPrefetched: Boolean = false,
    /** The phase the backend asks to run after this one (a postbid waterfall), if any. */
    val nextPhase: WaterfallPhase? = null,
) : ResolvedWaterfallConfiguration {
    override val metadata get() = ResolvedWaterfallConfiguration.Metadata(lifecycle.id)
}
