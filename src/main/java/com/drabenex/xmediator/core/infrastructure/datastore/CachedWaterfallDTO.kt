/*
 * Gson-mapped data class for a cached waterfall, binding snake_case JSON keys to its id, refresh
 * and delay values, confidence settings, adapter instances, from and until values and notify
 * parameters.
 */
package com.drabenex.xmediator.core.infrastructure.datastore

import com.drabenex.xmediator.core.infrastructure.dto.WaterfallAdapterConfigurationDTO
import com.google.gson.annotations.SerializedName

/**
 * The JSON key instances fills adapters; confidenceThreshold and confidenceTimeout default to null
 * so Kotlin callers may omit them.
 */
internal data class CachedWaterfallDTO(
    @SerializedName("waterfall_id")
    val waterfallId: String,
    @SerializedName("auto_refresh")
    val autoRefresh: Long?,
    @SerializedName("auto_load_delay")
    val autoLoadDelay: Long?,
    @SerializedName("confidence_threshold")
    val confidenceThreshold: Long? = null,
    @SerializedName("confidence_timeout")
    val confidenceTimeout: Long? = null,
    @SerializedName("instances")
    val adapters: List<WaterfallAdapterConfigurationDTO>,
    @SerializedName("from")
    val from: Long?,
    @SerializedName("until")
    val until: Long?,
    @SerializedName("notify_params")
    val notifyParams: Map<String, Any>?
)
