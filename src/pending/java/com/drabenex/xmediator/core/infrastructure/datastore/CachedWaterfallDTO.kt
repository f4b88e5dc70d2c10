package com.drabenex.xmediator.core.infrastructure.datastore

import com.drabenex.xmediator.core.infrastructure.dto.WaterfallAdapterConfigurationDto
import com.google.gson.annotations.SerializedName

/**
 * The serialized names are the stored JSON keys, so renaming them stops earlier cached waterfalls
 * from mapping onto these fields.
 */
internal data class CachedWaterfallDTO(
    @SerializedName("waterfall_id")
    val waterfallId: String,
    @SerializedName("auto_refresh")
    val autoRefresh: Long?,
    @SerializedName("auto_load_delay")
    val autoloadDelay: Long?,
    @SerializedName("confidence_threshold")
    val confidenceThreshold: Long?,
    @SerializedName("confidence_timeout")
    val confidenceTimeout: Long?,
    @SerializedName("instances")
    val instances: List<WaterfallAdapterConfigurationDto>,
    @SerializedName("notify_params")
    val notifyParams: Map<String, Any>?
)
