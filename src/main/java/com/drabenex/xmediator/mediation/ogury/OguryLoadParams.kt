/*
 * Validates and holds the ad unit id and test flag that both ad adapters use when they create an
 * Ogury ad.
 */
package com.drabenex.xmediator.mediation.ogury

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

data class OguryLoadParams(
    val adunitId: String,
    val test: Boolean
) {
    companion object {
        fun fromMap(params: Map<String, Any?>): Either<AdapterLoadError, OguryLoadParams> {
            val adunitId = params["adunit_id"] as String?
            val test = (params["test"] as String?)?.toBoolean() ?: false

            // A missing or blank adunit_id fails with InvalidConfiguration whatever test says.
            return if (adunitId.isNullOrBlank()) error(AdapterLoadError.InvalidConfiguration)
            else success(
                OguryLoadParams(
                    adunitId = adunitId,
                    test = test
                )
            )
        }
    }
}
