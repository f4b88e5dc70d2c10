/*
 * Turns a raw parameter map into an AdapterConfig. It returns InvalidConfiguration only when
 * adunit_id is missing or not a String. Every other key is optional and falls back to null, false,
 * true or an empty map.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

internal object AdapterConfigParser {

    fun parseConfig(params: Map<String, Any?>): Either<AdapterLoadError.InvalidConfiguration, AdapterConfig> {
            // Only a String value is accepted, so a number or null under adunit_id fails the whole
            // parse.
            val adunitId = (params["adunit_id"] as? String)
                ?: return error(AdapterLoadError.InvalidConfiguration)

            val adSpace: String? = params["adapter_ad_space"]?.toString()

            val slotId: String? = params["aps_slot_id"]?.toString()

            // toBoolean is true only for the text "true" in any case, so "1" or "yes" gives false.
            // Either flag being true turns on antiFlickering.
            val autoRefreshAdapter: Boolean = params["adapter_max_enable_autorefresh"]?.toString()?.toBoolean() ?: false
            val autoRefreshServer: Boolean = params["enable_autorefresh"]?.toString()?.toBoolean() ?: false

            // Only the key's presence is checked: the key with any value, even null or "false",
            // makes autoRefreshEnable false.
            val applyFixAutorefreshEnabled: Boolean =
                !params.containsKey("adapter_max_fix_autorefresh_disabled")

            // Values that are not Strings are dropped, and a lep value that is not a Map gives an
            // empty map.
            val extraParams: Map<String, String> =
            (params["lep"] as? Map<String, Any?>)?.filterValues { it is String }?.mapValues { it.value.toString() } ?: emptyMap()

            val enableAutorefresh: Boolean = autoRefreshAdapter || autoRefreshServer

            return success(AdapterConfig(
                adUnitId = adunitId,
                slotId = slotId,
                adSpace = adSpace,
                antiFlickering = enableAutorefresh,
                autoRefreshEnable = applyFixAutorefreshEnabled,
                extraLoadParams = extraParams
            ))
    }
}
