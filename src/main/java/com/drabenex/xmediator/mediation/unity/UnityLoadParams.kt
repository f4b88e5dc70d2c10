/*
 * Reads the placement id for a Unity load and rejects a missing or blank one as
 * InvalidConfiguration.
 */
package com.drabenex.xmediator.mediation.unity

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

data class UnityLoadParams(val placementId: String) {
    companion object {
        fun parse(params: Map<String, Any?>): Either<AdapterLoadError, UnityLoadParams> {
            // The plain cast throws if placement_id holds a non-string value such as a number,
            // instead of returning an error.
            val placementId = params["placement_id"] as String?
            if (placementId.isNullOrBlank()) {
                return AdapterLoadError.InvalidConfiguration.error()
            }

            return UnityLoadParams(
                placementId = placementId
            ).success()
        }
    }
}
