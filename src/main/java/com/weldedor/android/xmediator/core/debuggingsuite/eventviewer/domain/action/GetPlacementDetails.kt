/*
 * Streams the details for one placement id, wrapping each entry with its placement name from the
 * placement repository, one output list per upstream emission.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.action

import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.EnrichedPlacementDetails
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.repository.EventViewerRepository
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.PlacementRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetPlacementDetails(
    private val eventViewerRepository: EventViewerRepository,
    private val placementRepository: PlacementRepository,
) {
    fun execute(placementId: String): Flow<List<EnrichedPlacementDetails>> =
        eventViewerRepository
            .getPlacementDetails(placementId)
            .map { details ->
                details.map {
                    EnrichedPlacementDetails(
                        placementDetails = it,
                        placementName = runCatching {
                            // Looks up by each entry's own placementId rather than the execute
                            // argument.
                            placementRepository
                                .get(it.placementId)
                                ?.name
                        }.getOrNull()
                    )
                }
            }
}
