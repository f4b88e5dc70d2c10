/*
 * Keeps the latest list of enriched viewer events and republishes it as UI models. Construction
 * launches a collection of GetLatestEvents.execute() that writes each emitted list into a state
 * flow. getLatestEvents() hands out that state mapped through ViewerEventMapper, and onCleared()
 * cancels the scope to stop the collection.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation

import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.action.GetLatestEvents
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.EnrichedViewerEvent
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.detail.ViewerEventMapper
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.getDebuggingSuite
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * Because coroutineScope has a default but sits before eventMapper, callers that omit the scope
 * must pass eventMapper by name.
 */
internal class EventViewerViewModel(
    private val getLatestEvents: GetLatestEvents,
    private val coroutineScope: CoroutineScope = CoroutineScope(CoroutineDispatchers().default),
    private val eventMapper: ViewerEventMapper,
) {

    /**
     * Starts empty, so collectors see an empty list before the first emission.
     */
    private val eventsState: MutableStateFlow<List<EnrichedViewerEvent>> = MutableStateFlow(
        emptyList()
    )

    private val latestEventsFlow: Flow<List<ViewerEventUI>> = eventsState.map { events ->
        eventMapper.toUI(events)
    }

    init {
        // Failures are only logged; the collection then ends and eventsState keeps its last list.
        coroutineScope.launch(CoroutineExceptionHandler { _, exception ->
            XMediatorLogger.error(Category.getDebuggingSuite()) { "Error getting latest events: $exception" }
        }) {
            getLatestEvents.execute().collect {
                eventsState.value = it
            }
        }
    }

    fun getLatestEvents(): Flow<List<ViewerEventUI>> {
        return latestEventsFlow
    }

    fun onCleared() {
        coroutineScope.cancel()
    }
}
