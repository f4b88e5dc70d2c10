package com.drabenex.xmediator.core.domain.banner.impressiontracking

import com.drabenex.xmediator.core.api.entities.ImpressionData

/** Told of a banner impression that ImpressionNotifier counted. */
internal interface ImpressionDelegate {
    fun notifyImpression(data: ImpressionData)
}
