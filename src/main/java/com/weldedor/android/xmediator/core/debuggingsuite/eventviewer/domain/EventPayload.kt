package com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain

import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

/** What the SDK hands the event viewer with each event. */
data class EventPayload(
    val sessionId: String?,
    val placementId: String,
    val adType: AdType,
    val loadResult: LoadResult?,
    val showDetails: String? = null,
)

/** The mediation that served an event's ad, null while none did. */
internal val LoadResult.MediationInfo?.mediationName: String? get() = this?.name
