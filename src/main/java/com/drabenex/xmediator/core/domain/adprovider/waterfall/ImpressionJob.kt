package com.drabenex.xmediator.core.domain.adprovider.waterfall

import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable
import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadResult2

/** A load's filled ad ([loadable]) with the load's outcome, ready to show. */
internal data class ImpressionJob(val loadable: Loadable, val loadResult: LoadResult2)

/** Makes the instance resolver of each phase of a placement's waterfall ([isPrefetched]: the backend's answer was prefetched). */
internal fun interface ParcelCreator {
    fun create(placementId: String, isPrefetched: Boolean?): WaterfallInstanceResolver
}
