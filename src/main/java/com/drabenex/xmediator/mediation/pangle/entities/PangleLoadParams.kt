/*
 * Turns the mediation's load parameter map into PangleLoadParams, which holds the placement id and
 * the parsed consent. It gives an InvalidConfiguration error, logged with the whole map, when
 * placement_id is missing, is not a String, or is blank.
 */
package com.drabenex.xmediator.mediation.pangle.entities

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.pangle.utils.pangleCategory

data class PangleLoadParams(
val placementId: String,
val consent: Consent
) {

    companion object {
        fun fromParams(params: Map<String, Any?>): Either<AdapterLoadError, PangleLoadParams> {
            return with(params) {
                (this["placement_id"] as? String).let { placementId ->
                    val consent = Consent.fromParams(this)
                    // A placement_id that is not a String becomes null through the safe cast, so
                    // it fails here like a missing one. Consent has already been parsed by now and
                    // may have filled the cached vendor id.
                    if (placementId.isNullOrBlank()) {
                        XMediatorLogger.error(Category.pangleCategory()) { "Invalid load params: $params" }
                        error(AdapterLoadError.InvalidConfiguration)
                    } else {
                        success(PangleLoadParams(placementId = placementId, consent = consent))
                    }
                }
            }
        }
    }
}
