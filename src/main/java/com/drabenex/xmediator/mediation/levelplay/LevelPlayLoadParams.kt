/*
 * Builds the per-load LevelPlayLoadParams from the mediation parameter map, failing with
 * InvalidConfiguration only when the ad unit id is missing. Other text values stay null when
 * absent, and consent is parsed from the same map.
 */
package com.drabenex.xmediator.mediation.levelplay

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.mediation.ironsource.Consent

internal data class LevelPlayLoadParams(
    val adUnitId: String,
    val consent: Consent,
    val adSpace: String?,
    val priceFloor: Double?,
    val apsSlotId: String?,
    val enableAutorefresh: Boolean,
    val userCustomProperties: Map<String, Any?>,
) {
    companion object {
        fun fromParams(params: Map<String, Any?>): Either<AdapterLoadError, LevelPlayLoadParams> {
            val adUnitId = params["adunit_id"]?.toString() ?: return error(AdapterLoadError.InvalidConfiguration)
            val adSpace = params["adapter_ad_space"]?.toString()
            // A value that does not parse as a Double yields null rather than an error.
            val priceFloor = params["_pf"]?.toString()?.toDoubleOrNull()
            val apsSlotId = params["aps_slot_id"]?.toString()
            // Autorefresh is on if either the older enable_autorefresh key or the
            // adapter_levelplay_ key reads "true" in any letter case. For example, "false" and
            // "TRUE" give true.
            val enableAutoReloadOld = params["enable_autorefresh"]?.toString()?.toBoolean() ?: false
            val enableAutoReloadNew =
                params["adapter_levelplay_enable_autorefresh"]?.toString()?.toBoolean() ?: false
            val userCustomProperties: Map<String, Any?> =
                if (params["adapter_levelplay_user_custom_properties_enabled"]?.toString()?.toBoolean() == true) {
                    params["adapter_user_custom_properties"] as? Map<String, Any?>
                        ?: emptyMap()
                } else {
                    emptyMap()
                }

            return success(
                LevelPlayLoadParams(
                    adUnitId,
                    Consent.fromParams(params),
                    adSpace,
                    priceFloor,
                    apsSlotId,
                    enableAutoReloadOld || enableAutoReloadNew,
                    userCustomProperties,
                ),
            )
        }
    }
}
