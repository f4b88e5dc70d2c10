/*
 * Validates and holds the asset key needed to start Ogury, built from the init parameter map.
 */
package com.drabenex.xmediator.mediation.ogury

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

data class OguryInitParams(val assetKey: String) {
    // The shrinker's names of these fields, as the kind-switch classes read them.
    val a get() = assetKey

    /**
     * This is what the mismatch warning in isInitialized prints for the stored params.
     */
    override fun toString(): String = "{assetKey: $assetKey}"

    companion object {
        fun fromMap(params: Map<String, Any?>?): Either<AdapterLoadError, OguryInitParams> {
            // A null map, a missing key or a blank value such as "  " all give
            // InvalidConfiguration.
            val assetKey = params?.get("asset_key") as String?
            return if (assetKey.isNullOrBlank()) error(AdapterLoadError.InvalidConfiguration)
            else success(
                OguryInitParams(assetKey = assetKey)
            )
        }
    }
}
