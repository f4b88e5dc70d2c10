package com.drabenex.xmediator.core.domain.tracking.adopportunity

import com.drabenex.xmediator.core.api.entities.AdOpportunityEvent
import com.drabenex.xmediator.core.domain.tracking.AdEventType
import com.drabenex.xmediator.core.domain.tracking.batch.BatchEventKind
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

/**
 * Maps an ad opportunity to the batch event that tells the backend of it: its format and placement.
 * An ad type the SDK does not know maps to no event.
 */
internal class AdOpportunityMapper(val event: AdOpportunityEvent) {
    val adType: AdType? = AdType.fromValue(toOpportunityName(event.adType))

    val kind: BatchEventKind.OtherEventKind? = adType?.let {
        BatchEventKind.OtherEventKind(AdEventType.AdOpportunity, it, it.value, null, event.placementId, null, null)
    }

    companion object {
        /** The backend's name of an ad format as the app writes it ("Interstitial", "app open"). */
        @JvmStatic
        fun toOpportunityName(adType: String): String = adType.trim().lowercase().replace(' ', '_')

        @JvmStatic
        fun describeMapping(mapper: AdOpportunityMapper) = "Mapping ad opportunity ${mapper.event}"

        @JvmStatic
        fun describeResult(mapper: AdOpportunityMapper) =
            mapper.kind?.let { "Ad opportunity mapped: ${it.name} ${mapper.event.placementId}" }
                ?: "Ad opportunity dropped, unknown ad type: ${mapper.event.adType}"
    }
}
