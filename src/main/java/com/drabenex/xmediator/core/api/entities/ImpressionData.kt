package com.drabenex.xmediator.core.api.entities

import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadResult2

/** One impression: where it was shown, by which network, and what it earned. */
data class ImpressionData(
    val placementId: String,
    val adFormat: String,
    val adNetwork: String?,
    val mediation: String?,
    val revenue: Double?,
    val adSpace: String? = null,
) {
    internal companion object {
        /** The impression [impressionId] of [result]'s filled ad, its revenue from the eCPM; null when nothing filled. */
        fun from(impressionId: String, result: LoadResult2, placementId: String, adSpace: String?): ImpressionData? =
            result.instanceSuccess()?.let { ImpressionData(placementId, result.adType.value, it.info.name, "XMediator", it.ecpm.toDouble() / 1000, adSpace) }
    }
}
