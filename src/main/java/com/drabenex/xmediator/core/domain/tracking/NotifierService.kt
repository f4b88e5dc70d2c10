/*
 * Turns ad lifecycle outcomes into two kinds of records. The first is filtered batch events,
 * handed to batchNotifierService. The second is viewer events, saved through saveViewerEvent. The
 * outcomes are loads, buffer hits, impressions, show errors, clicks, rewards, closes and destroy.
 * Most public callbacks choose an AdEventType, then call both notifyAsync and notifyEvent.
 * notifyAsync builds the payload lazily and queues it only if eventFilter accepts the type.
 * notifyEvent maps the type to a viewer type and saves it. Both paths launch coroutines in one
 * scope on the default dispatcher, so callers never wait for building, queuing or saving.
 */
package com.drabenex.xmediator.core.domain.tracking

import com.drabenex.xmediator.core.api.entities.ShowError
import com.drabenex.xmediator.core.domain.fullscreen.ShowDetails
import com.drabenex.xmediator.core.domain.tracking.batch.BatchEventFactory
import com.drabenex.xmediator.core.domain.tracking.batch.BatchEventKind
import com.drabenex.xmediator.core.domain.tracking.batch.BatchNotifierService
import com.drabenex.xmediator.core.domain.tracking.batch.WaterfallEventPayloadFactory
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InternalInstanceResult.InstanceSuccess
import com.drabenex.xmediator.core.domain.waterfall.entities.result.AdLoadError
import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadResult2
import com.drabenex.xmediator.core.domain.waterfall.logging.waterfall
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.core.domain.waterfall.instancecaching.DiscardedCachedInstancesRepositoryContract
import com.drabenex.xmediator.core.infrastructure.providers.RandomIdGenerator
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.EventPayload
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.EventPayloadFactory
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.ViewerEvent
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.action.SaveViewerEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class NotifierService(
    internal val payloadFactory: WaterfallEventPayloadFactory,
    private val eventFilter: TrackingFilter,
    private val batchNotifierService: BatchNotifierService,
    private val batchEventFactory: BatchEventFactory,
    private val eventPayloadFactory: EventPayloadFactory,
    private val saveViewerEvent: SaveViewerEvent,
    private val sessionId: String?,
    private val discardedCachedInstancesRepository: DiscardedCachedInstancesRepositoryContract,
    uuidGenerator: RandomIdGenerator,
    coroutineDispatchers: CoroutineDispatchers
) {
    /**
     * Every launch in this class uses this single scope; nothing in the class cancels it.
     */
    private val scope = CoroutineScope(coroutineDispatchers.default)

    /**
     * Only a viewer event is saved here, no batch event, and the uuid fills the session slot that
     * the other viewer events give to sessionId.
     */
    fun onAdReceivedFromBuffer(uuid: String, loadResult: LoadResult2) {
        saveEvent(
            uuid,
            loadResult.adLifecycle.placementId,
            ViewerEvent.Type.AdReceivedFromBuffer,
            eventPayloadFactory.build(loadResult)
        )
    }

    fun onLoadResult(loadResult: LoadResult2) {
        // For example, matched = true gives MatchedRequest; the one type then drives both the
        // batch and the viewer path.
        val eventType = if (loadResult.matched) {
            AdEventType.MatchedRequest
        } else {
            AdEventType.UnmatchedRequest
        }
        // Discarded cached instances are drained synchronously, before the launch, and only when
        // the filter accepts this type; otherwise the payload receives null and the repository is
        // not touched.
        val discardedInstances = if (eventFilter.matches(eventType)) {
            discardedCachedInstancesRepository.drainAll()
        } else {
            null
        }
        notifyAsync(
            eventType = eventType,
            placementId = null
        ) {
            payloadFactory.build(
                loadResult = loadResult,
                discardedInstances = discardedInstances
            )
        }
        notifyEvent(
            eventType = eventType,
            loadResult = loadResult,
            showResult = null,
        )
    }

    /**
     * Like onLoadResult, but a null InstanceSuccess gives UnmatchedRequest, and only a batch event
     * is sent; no viewer event is saved.
     */
    fun onFinishedPhases(instanceSuccess: InstanceSuccess?, lastLoadResult: LoadResult2) {
        val eventType = if (instanceSuccess == null) {
            AdEventType.UnmatchedRequest
        } else {
            AdEventType.MatchedRequest
        }
        val discardedInstances = if (eventFilter.matches(eventType)) {
            discardedCachedInstancesRepository.drainAll()
        } else {
            null
        }
        notifyAsync(
            eventType = eventType,
            placementId = null
        ) {
            payloadFactory.build(
                loadResult = lastLoadResult,
                instanceSuccess = instanceSuccess,
                discardedInstances = discardedInstances
            )
        }
    }

    fun onImpressionError(
        loadResult: LoadResult2,
        timeToShow: Long,
        showError: ShowError,
        readinessSnapshot: AdReadinessReport?,
        placementId: String?,
        timeToLoad: Long?,
        showDelay: Long?,
    ) {
        // The same ShowDetails goes to both the batch payload and the viewer event, while the
        // readiness report and placementId reach only the batch payload.
        val showDetails = ShowDetails(
            showDelay = showDelay,
            timeToShow = timeToShow,
            showError = showError,
            timeToLoad = timeToLoad,
        )
        val eventType = AdEventType.ImpressionError
        notifyAsync(
            eventType = eventType,
            placementId = null
        ) {
            payloadFactory.build(
                loadResult = loadResult,
                showDetails = showDetails,
                adReadinessReport = readinessSnapshot,
                placementId = placementId
            )
        }
        notifyEvent(
            eventType = eventType,
            loadResult = loadResult,
            showResult = showDetails
        )
    }

    /** A request with no instance results: its waterfall could not be had. */
    fun notifyRequestFailed(lifecycleId: String, error: AdLoadError.Failed) {
        // Only logs, tagged with the lifecycle id; no batch or viewer event is produced.
        XMediatorLogger.warning(Category.waterfall) { "(lid:$lifecycleId) Waterfall request failed: ${error.httpError}" }
    }

    /** The outcome of a load that ran no further phase: matched or unmatched. */
    fun notifyVisibility(loadResult: LoadResult2) = onLoadResult(loadResult)

    fun impression(impressionId: String, result: LoadResult2, showDetails: ShowDetails?, adSpace: String?) {
        // impressionId appears only in this debug log; the events themselves come from
        // notifyShown.
        XMediatorLogger.debug(Category.waterfall) { "Impression $impressionId" }
        notifyShown(AdEventType.Impression, result, showDetails, adSpace)
    }

    fun click(result: LoadResult2, showDetails: ShowDetails?, adSpace: String?) {
        // The wrapper makes the same build call notifyShown makes inline, with adSpace as
        // placementId, and runs only if the filter accepts Clicked.
        val payload = ClickNotifyCoroutine(this, result, showDetails, adSpace)
        notifyAsync(eventType = AdEventType.Clicked, placementId = null) { payload() }
        notifyEvent(eventType = AdEventType.Clicked, loadResult = result, showResult = showDetails)
    }

    fun earnedReward(result: LoadResult2, showDetails: ShowDetails?, adSpace: String?) =
        notifyShown(AdEventType.EarnedReward, result, showDetails, adSpace)

    fun closed(result: LoadResult2, showDetails: ShowDetails?, adSpace: String?) {
        // Same pattern as click, with the Closed type.
        val payload = ClosedNotifyCoroutine(this, result, showDetails, adSpace)
        notifyAsync(eventType = AdEventType.Closed, placementId = null) { payload() }
        notifyEvent(eventType = AdEventType.Closed, loadResult = result, showResult = showDetails)
    }

    /**
     * Shared by impression and earnedReward: one filtered batch event whose payload carries
     * adSpace, plus one viewer event.
     */
    private fun notifyShown(eventType: AdEventType, result: LoadResult2, showDetails: ShowDetails?, adSpace: String?) {
        notifyAsync(eventType = eventType, placementId = null) {
            payloadFactory.build(loadResult = result, showDetails = showDetails, placementId = adSpace)
        }
        notifyEvent(eventType = eventType, loadResult = result, showResult = showDetails)
    }

    /**
     * loadResult may be null, in which case the viewer event is saved with no placement id; the
     * payload is built with no arguments, and no batch event is sent.
     */
    fun onDestroyed(loadResult: LoadResult2?) {
        saveEvent(
            sessionId,
            loadResult?.adLifecycle?.placementId,
            ViewerEvent.Type.Destroyed,
            eventPayloadFactory.build()
        )
    }

    /**
     * Any AdEventType not listed maps to null, which makes saveEvent drop the viewer event while
     * the batch path is unaffected.
     */
    private fun AdEventType.toViewerEventType() = when (this) {
        AdEventType.MatchedRequest -> ViewerEvent.Type.MatchedRequest
        AdEventType.UnmatchedRequest -> ViewerEvent.Type.UnmatchedRequest
        AdEventType.Impression -> ViewerEvent.Type.Impression
        AdEventType.ImpressionError -> ViewerEvent.Type.ImpressionError
        AdEventType.Clicked -> ViewerEvent.Type.Clicked
        AdEventType.EarnedReward -> ViewerEvent.Type.EarnedReward
        AdEventType.Closed -> ViewerEvent.Type.Closed
        else -> null
    }

    private fun notifyAsync(
        eventType: AdEventType,
        placementId: String?,
        block: suspend () -> BatchEventKind
    ) {
        scope.launch {
            // The filter is checked inside the launched coroutine, so block, which may suspend,
            // runs only for accepted types, and the caller returns before the payload is built.
            if (!eventFilter.matches(eventType)) {
                return@launch
            }
            val payload = block()
            // Every caller in this class passes null for placementId, so any placement appears
            // only inside the payload built by block.
            val batchEvent = batchEventFactory.create(
                placementID = placementId,
                eventType = eventType,
                payload = payload
            )
            batchNotifierService.addEvent(batchEvent)
        }
    }

    private fun notifyEvent(eventType: AdEventType, loadResult: LoadResult2, showResult: ShowDetails?) {
        // Viewer events from this path carry sessionId, the load result's placement id, and a
        // payload built from the load and show results.
        saveEvent(
            sessionId,
            loadResult.adLifecycle.placementId,
            eventType.toViewerEventType(),
            eventPayloadFactory.build(loadResult, showResult)
        )
    }

    private fun saveEvent(
        sessionId: String?,
        placementId: String?,
        type: ViewerEvent.Type?,
        payload: EventPayload,
    ) {
        // A null type means toViewerEventType had no mapping, so nothing is launched.
        if (type == null) return
        scope.launch {
            saveViewerEvent.execute(sessionId, placementId, type, payload)
        }
    }
}
