package com.drabenex.xmediator.core.api.entities

import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterImpressionInfo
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
    companion object {
        /**
         * The impression of [loadResult]'s ad in [adSpace]: the network that filled, named by
         * [mediationKey] where given, and the revenue of the eCPM the network recorded (per mille).
         */
        @JvmStatic
        fun from(info: AdapterImpressionInfo?, loadResult: LoadResult, mediationKey: String?, adSpace: String?): ImpressionData =
            ImpressionData(
                loadResult.placementId, loadResult.adFormat.orEmpty(), mediationKey ?: loadResult.networkName, "XMediator",
                info?.ecpm?.let { it.toDouble() / 1000 }, adSpace,
            )

        /** The impression [impressionId] of [result]'s filled ad, its revenue from the eCPM; null when nothing filled. */
        internal fun from(impressionId: String, result: LoadResult2, placementId: String, adSpace: String?): ImpressionData? =
            result.instanceSuccess()?.let { ImpressionData(placementId, result.adType.value, it.info.name, "XMediator", it.ecpm.toDouble() / 1000, adSpace) }
    }
}
