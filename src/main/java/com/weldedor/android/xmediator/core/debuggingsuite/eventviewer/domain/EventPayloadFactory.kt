/*
 * Builds the event viewer's EventPayload values, with one factory per placement and session.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain

import com.drabenex.xmediator.core.domain.fullscreen.ShowDetails
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadResult2

/** Makes the event viewer's payloads of one placement's ads, in the SDK session [sessionId]. */
internal class EventPayloadFactory(private val sessionId: String?, private val placementId: String, private val adType: AdType) {
    /**
     * Used for events with no load yet: the placement and ad type come from the constructor, and
     * there is no load result.
     */
    fun build() = EventPayload(sessionId, placementId, adType, null)

    /**
     * Here the placement id and ad type come from loadResult, not from the constructor; show
     * details are kept as their string form.
     */
    fun build(loadResult: LoadResult2, showDetails: ShowDetails? = null) =
        EventPayload(sessionId, loadResult.placementId, loadResult.adType, loadResult.toLoadResult(), showDetails?.toString())
}
