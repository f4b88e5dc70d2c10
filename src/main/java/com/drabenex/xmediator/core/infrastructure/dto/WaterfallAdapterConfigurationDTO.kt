/*
 * Gson shape of one adapter entry in a waterfall, also stored by the waterfall cache.
 * toRequestEntity turns it into the domain AdapterRequest. It matches the network type from
 * params, reads the boolean flags from params, converts the millisecond timeout into a Duration
 * and maps mode to a BidderType. A null or blank mode becomes MEDIATION, both here and in the type
 * property.
 */
package com.drabenex.xmediator.core.infrastructure.dto

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdapterRequest
import com.drabenex.xmediator.core.domain.initialization.entities.BidderType
import com.drabenex.xmediator.core.domain.waterfall.entities.result.AdNetworkType
import com.google.gson.annotations.SerializedName
import java.util.Locale
import kotlin.time.DurationUnit
import kotlin.time.toDuration

data class WaterfallAdapterConfigurationDTO(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String,
    @SerializedName("classname") val classname: String,
    @SerializedName("params") val params: Map<String, Any>,
    @SerializedName("ecpm") val ecpm: Float,
    @SerializedName("timeout") val timeout: Long,
    @SerializedName("confidence") val confidence: Int,
    @SerializedName("notify_params") val notifyParams: Map<String, Any>?,
    @SerializedName("mode") val mode: String?,
    @SerializedName("priority") val priority: Int,
    @SerializedName("cb") val cacheable: Boolean?,
) {
    /** The instance's kind, as its "mode" names it (MEDIATION when it names none). */
    val type: String get() = (mode?.takeIf { it.isNotBlank() }?.let { BidderType.fromValue(it) } ?: BidderType.MEDIATION).name

    /**
     * The flags use String.toBoolean on the param's text, so only "true" in any case gives true. A
     * missing key, "1" or "yes" gives false. A timeout of 1500 becomes a 1.5-second Duration, and
     * a null cacheable becomes false.
     */
    fun toRequestEntity(): AdapterRequest {
        return AdapterRequest(
            adapterId = id,
            adapterName = name,
            className = classname,
            adNetworkType = (params["med_key"] as? String)?.let {
                AdNetworkType.all.firstOrNull { adNetworkType -> adNetworkType.key == it.lowercase(Locale.ENGLISH) }
            }
                ?: AdNetworkType.DEFAULT,
            reportSubNetwork = params["report_sub_network"]?.toString().toBoolean(),
            enableAutoRefresh = params["enable_autorefresh"]?.toString().toBoolean(),
            params = params,
            ecpm = ecpm,
            timeout = timeout.toDuration(DurationUnit.MILLISECONDS),
            confidence = confidence,
            notifyParams = notifyParams,
            mode = mode?.takeIf { it.isNotBlank() }?.let { BidderType.fromValue(it) } ?: BidderType.MEDIATION,
            priority = priority,
            cacheable = cacheable ?: false
        )
    }

}
