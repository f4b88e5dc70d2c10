/*
 * Backs the detail screen for one placement. On construction it collects that placement's details
 * into a state flow, and getEvents exposes that state mapped for the UI. onShareClicked takes the
 * latest list, flattens every entry's events and emits them as share info on a separate flow read
 * through getShareInfo. Both launches share one scope and log failures instead of rethrowing, and
 * after onCleared cancels that scope nothing more is loaded or shared.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.detail

import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.EnrichedPlacementDetails
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.EventDetailsShareInfo
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.action.GetPlacementDetails
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.debuggingSuite
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

internal class EventViewerDetailViewModel(
    placementId: String,
    private val getPlacementDetails: GetPlacementDetails,
    private val coroutineScope: CoroutineScope = CoroutineScope(CoroutineDispatchers().dispatcher),
    private val viewerEventMapper: ViewerEventMapper,
) {

    /**
     * Starts empty, so getEvents first yields the mapping of an empty list and onShareClicked
     * declines to share until details arrive.
     */
    private val eventsState = MutableStateFlow<List<EnrichedPlacementDetails>>(emptyList())
    private val events: Flow<EventDetailsUI> = eventsState
        .map {
            viewerEventMapper.toDetails(it)
        }

    /**
     * Has no replay or buffer, so a share emitted while nothing collects getShareInfo is dropped.
     */
    private val shareEvents = MutableSharedFlow<EventDetailsShareInfo>()
    private val shareInfo: Flow<EventDetailsShareInfo> = shareEvents.asSharedFlow()

    private val exceptionHandler = CoroutineExceptionHandler { _, exception ->
        XMediatorLogger.error(Category.debuggingSuite) { "EventViewerDetailViewModel error: $exception" }
    }

    init {
        coroutineScope.launch(exceptionHandler) {
            getPlacementDetails
                .execute(placementId)
                .collect { eventsState.value = it }
        }
    }

    fun getEvents(): Flow<EventDetailsUI> = events

    fun getShareInfo(): Flow<EventDetailsShareInfo> = shareInfo

    fun onCleared() {
        coroutineScope.cancel()
    }

    fun onShareClicked() {
        if (eventsState.value.isEmpty()) {
            XMediatorLogger.error(Category.debuggingSuite) { "EventViewerDetailViewModel error: No events found" }
            return
        }
        coroutineScope.launch(exceptionHandler) {
            // Read again inside the coroutine, so the list used is whatever is current when this
            // runs.
            val domainEvents = eventsState.value
                .flatMap { it.placementDetails.events }
            shareEvents.emit(EventDetailsShareInfo.from(domainEvents))
        }
    }
}
