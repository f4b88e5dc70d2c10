/*
 * Defines the event viewer's record of one ad lifecycle event: its time, session, placement, ad
 * type and what the load returned.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain

import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

/** One event of an ad's lifecycle as the event viewer lists it. */
data class ViewerEvent(
    val timestamp: Long,
    val sessionId: String?,
    val placementId: String,
    val uuid: String?,
    val lifecycleId: String?,
    val type: Type,
    val adType: AdType,
    val loadResult: LoadResult?,
    val showDetails: String? = null,
) {
    /**
     * Each constant maps to one label in ViewerEventMapper.nameResource. That when has no else
     * branch, so a new constant needs a label there.
     */
    enum class Type {
        StartedBuffering, AdReceivedFromBuffer, MatchedRequest, UnmatchedRequest, Impression,
        ImpressionError, Clicked, EarnedReward, Closed, Destroyed
    }
}
