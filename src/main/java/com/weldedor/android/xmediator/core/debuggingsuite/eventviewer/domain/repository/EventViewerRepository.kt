/*
 * Declares a store that takes viewer events through saveEvent and exposes its reads as flows of
 * lists, so callers observe updates instead of polling.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.repository

import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.PlacementDetails
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.ViewerEvent
import kotlinx.coroutines.flow.Flow

interface EventViewerRepository {
    fun getPlacementDetails(placementId: String): Flow<List<PlacementDetails>>
    fun getPlacementsLatestEvents(): Flow<List<ViewerEvent>>
    fun saveEvent(event: ViewerEvent)
}
