package com.drabenex.xmediator.core.domain.tracking.batch

import com.drabenex.xmediator.core.domain.fullscreen.ShowDetails
import com.drabenex.xmediator.core.domain.stats.StatsRecorder
import com.drabenex.xmediator.core.domain.tracking.AdReadinessReport
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InternalInstanceResult
import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadResult2

/**
 * Builds shown-event payloads for the single ad type fixed at construction. The optional arguments
 * pass through unchanged and default to null.
 */
internal class WaterfallEventPayloadFactory(
    private val adType: AdType,
    private val statsRepository: StatsRecorder,
) {
    suspend fun build(
        result: LoadResult2,
        fullscreen: ShowDetails? = null,
        tracking: AdReadinessReport? = null,
        placementId: String? = null,
        adapter: InternalInstanceResult.InstanceSuccess? = null,
        appLifecycle: List<AppLifecycleState>? = null,
    ): BatchEventKind.ShownEventKind {
        // The same requestId keys the event and the stats lookup. The copy below keeps it, so
        // stats and loadResult refer to one request.
        val requestId = result.requestId
        // Fix the lifecycle duration at the moment the event is built
        val loadResult = result.copy(entity = result.entity.recalculateDuration())
        // Stats are looked up once per build, so they reflect the recorder at this moment, just
        // like the recalculated duration.
        val stats = statsRepository.getStats(result.requestId)
        return BatchEventKind.ShownEventKind(
            requestId = requestId,
            adType = adType,
            loadResult = loadResult,
            stats = stats,
            adapter = adapter,
            fullscreenResult = fullscreen,
            adReadinessReport = tracking,
            placementId = placementId,
            appLifecycle = appLifecycle,
        )
    }
}
