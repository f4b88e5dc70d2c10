/*
 * Keeps every saved event in one state flow and derives two read views from it: per-lifecycle
 * groups for one placement, and one latest event per placement.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.infrastructure.repository

import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.PlacementDetails
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.ViewerEvent
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.repository.EventViewerRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map

class InMemoryEventViewerRepository : EventViewerRepository {

    private val events = MutableStateFlow(emptyList<ViewerEvent>())

    /**
     * Builds one PlacementDetails per group of this placement's events, with each group's events
     * newest first and groups ordered by mostRecentEvent timestamp, descending. Events with
     * neither uuid nor lifecycleId all share one group.
     */
    override fun getPlacementDetails(placementId: String): Flow<List<PlacementDetails>> =
        events.map { allEvents ->
            allEvents
                .filter { it.placementId == placementId }
                // Events of one ad lifecycle share a uuid, or a lifecycle id when no uuid is set
                .groupBy { it.uuid ?: it.lifecycleId ?: "" }
                .map { (_, sessionEvents) ->
                    PlacementDetails(
                        placementId = placementId,
                        uuid = sessionEvents.firstNotNullOfOrNull { it.uuid },
                        lifecycleId = sessionEvents.firstNotNullOfOrNull { it.lifecycleId },
                        events = sessionEvents.sortedByDescending { it.timestamp },
                    )
                }
                .sortedByDescending { it.mostRecentEvent.timestamp }
        }

    /**
     * StartedBuffering events are dropped before sorting newest first. distinctBy then keeps the
     * first event seen per placement, which is its newest. For example, events at 5 and 9 for one
     * placement yield only 9.
     */
    override fun getPlacementsLatestEvents(): Flow<List<ViewerEvent>> =
        events.map { currentEvents ->
            currentEvents
                .filter { it.type != ViewerEvent.Type.StartedBuffering }
                .sortedByDescending { it.timestamp }
                .distinctBy { it.placementId }
        }

    override fun saveEvent(event: ViewerEvent) {
        // Assigns a new list with the event appended, and that new value is what makes both mapped
        // flows emit.
        events.value += event
    }
}
