/*
 * Turns the repository's stream of latest per-placement events into events tagged with a placement
 * name looked up in the placement repository. Each upstream emission is mapped one to one, keeping
 * the order and count of its events.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.action

import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.EnrichedViewerEvent
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.repository.EventViewerRepository
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.PlacementRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetLatestEvents(
    private val eventViewerRepository: EventViewerRepository,
    private val placementRepository: PlacementRepository,
) {
    fun execute(): Flow<List<EnrichedViewerEvent>> =
        eventViewerRepository
            .getPlacementsLatestEvents()
            .map { events ->
                events.map { event ->
                    EnrichedViewerEvent(
                        event = event,
                        placementName = runCatching {
                            // A lookup that throws or finds no placement yields a null name
                            // instead of failing the flow.
                            placementRepository.get(event.placementId)?.name
                        }.getOrNull()
                    )
                }
            }
}
