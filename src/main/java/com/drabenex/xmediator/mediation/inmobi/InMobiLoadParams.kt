/*
 * Parses the load map into a required Long placement id and an optional bid response string.
 */
package com.drabenex.xmediator.mediation.inmobi

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

data class InMobiLoadParams(
    @JvmField val placementId: Long,
    val bidResponse: String?
) {
    companion object {
        fun fromMap(params: Map<String, Any?>): Either<AdapterLoadError, InMobiLoadParams> {
            // "123" or 123 parse; "12a", an empty value or a missing key gives
            // InvalidConfiguration. The bid value is stringified and is null when absent.
            return params[KEY_MANDATORY_PLACEMENT]?.toString()?.toLongOrNull()?.let {
                success(InMobiLoadParams(it, params[KEY_MANDATORY_BID]?.toString()))
            } ?: error(AdapterLoadError.InvalidConfiguration)
        }

        private const val KEY_MANDATORY_PLACEMENT: String = "placement_id"
        private const val KEY_MANDATORY_BID: String = "bid_response"
    }

}
