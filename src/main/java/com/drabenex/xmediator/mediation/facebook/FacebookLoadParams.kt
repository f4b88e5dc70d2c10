/*
 * Extracts the placement id, optional bid payload and test flag from the raw mediation parameter
 * map, returning InvalidConfiguration instead of params when the placement id is missing or blank.
 */
package com.drabenex.xmediator.mediation.facebook

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

internal data class FacebookLoadParams(
    val placementId: String,
    val payload: String?,
    val isTest: Boolean
) {
    companion object {
        fun parse(params: Map<String, Any?>): Either<AdapterLoadError, FacebookLoadParams> {
            val placementId = params["placement_id"] as String?
            val payload = params["payload"] as String?
            val isTest = (params["test"] as String?)?.toBoolean() == true

            return if (placementId.isNullOrBlank()) {
                error(AdapterLoadError.InvalidConfiguration)
            } else {
                success(
                    FacebookLoadParams(
                        placementId = placementId,
                        payload = payload,
                        isTest = isTest
                    )
                )
            }
        }
    }
}
