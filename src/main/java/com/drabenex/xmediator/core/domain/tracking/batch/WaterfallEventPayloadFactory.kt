package com.drabenex.xmediator.core.domain.tracking.batch

import com.drabenex.xmediator.core.domain.banner.AppVisibility as AppLifecycleState
import com.drabenex.xmediator.core.domain.fullscreen.ShowDetails
import com.drabenex.xmediator.core.domain.stats.StatsRecorder
import com.drabenex.xmediator.core.domain.tracking.AdReadinessReport
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InternalInstanceResult
import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadResult2
import com.drabenex.xmediator.core.domain.waterfall.instancecaching.DiscardedCachedInstance

/**
 * Builds shown-event payloads for the single ad type fixed at construction. The optional arguments
 * pass through unchanged and default to null.
 */
internal class WaterfallEventPayloadFactory(
    private val adType: AdType,
    private val statsRepository: StatsRecorder,
) {
    suspend fun build(
        loadResult: LoadResult2,
        showDetails: ShowDetails? = null,
        adReadinessReport: AdReadinessReport? = null,
        placementId: String? = null,
        instanceSuccess: InternalInstanceResult.InstanceSuccess? = null,
        appLifecycle: List<AppLifecycleState>? = null,
        discardedInstances: List<DiscardedCachedInstance>? = null,
    ): BatchEventKind.ShownEventKind {
        val result = loadResult
        // The same requestId keys the event and the stats lookup. The copy below keeps it, so
        // stats and loadResult refer to one request.
        val requestId = result.requestId
        // Fix the lifecycle duration at the moment the event is built
        val fixed = result.copy(entity = result.entity.recalculateDuration())
        // Stats are looked up once per build, so they reflect the recorder at this moment, just
        // like the recalculated duration.
        val stats = statsRepository.getStats(result.requestId)
        // The placement's stats go as the event's extra properties, the placement id given (a
        // show's ad space) as its app ad space; a finished phase's winner names the network.
        return BatchEventKind.ShownEventKind(
            adId = requestId,
            adType = adType,
            result = fixed.copy(entity = fixed.entity.copy(name = instanceSuccess?.info?.name ?: fixed.entity.name)),
            extra = stats,
            showDetails = showDetails,
            readinessReport = adReadinessReport,
            appSpace = placementId,
            discarded = discardedInstances?.map { BatchEventKind.DiscardedInstance(it.id, it.lossEcpm, it.notifyParams) },
        )
    }
}
