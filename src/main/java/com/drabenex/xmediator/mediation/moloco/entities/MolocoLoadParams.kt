package com.drabenex.xmediator.mediation.moloco.entities

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

/** A Moloco ad to load: its ad unit and the bid response the server won it with. */
data class MolocoLoadParams(val adUnitId: String, val bidResponse: String) {
    companion object {
        /** A missing or blank ad_unit_id or payload fails with InvalidConfiguration. */
        fun parse(params: Map<String, Any?>): Either<AdapterLoadError, MolocoLoadParams> {
            val adUnitId = params["ad_unit_id"] as? String
            val payload = params["payload"] as? String
            return if (adUnitId.isNullOrBlank() || payload.isNullOrBlank()) AdapterLoadError.InvalidConfiguration.error()
            else MolocoLoadParams(adUnitId, payload).success()
        }
    }
}
