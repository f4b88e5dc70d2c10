/*
 * Turns an untyped parameter map into Mintegral load params, returning either InvalidConfiguration
 * or the built params.
 */
package com.drabenex.xmediator.mediation.mintegral

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

internal data class MintegralLoadParams(
    val unitId: String,
    val placementId: String?,
    val rewardId: String,
    val bidToken: String?,
    val consent: Consent
) {
    companion object {
        fun fromParams(params: Map<String, Any?>): Either<AdapterLoadError, MintegralLoadParams> {
            // Safe casts turn a missing key or a value of the wrong type into null instead of
            // throwing.
            val unitId = params.get("unit_id") as? String
            val placementId = params.get("placement_id") as? String
            // A missing reward id becomes an empty string, since the field is non-null.
            val rewardId = params.get("reward_id") as? String ?: ""
            val bidToken = params.get("bid_token") as? String
            val consent = Consent.fromParams(params)

            // Only the unit id is required: null or blank (such as "  ") fails, while placement id
            // and bid token may stay null.
            return when {
                unitId.isNullOrBlank() -> error(
                    AdapterLoadError.InvalidConfiguration
                )

                else -> success(MintegralLoadParams(unitId, placementId, rewardId, bidToken, consent))
            }
        }
    }
}
