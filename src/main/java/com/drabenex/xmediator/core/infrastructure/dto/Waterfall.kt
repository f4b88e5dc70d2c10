package com.drabenex.xmediator.core.infrastructure.dto

import com.google.gson.annotations.SerializedName

/**
 * The waterfall answer: the instances to try for the placement ([adapters], in order), and for a
 * banner the seconds after which it loads again ([autoRefresh]; none: it does not refresh).
 */
internal data class Waterfall(
    @SerializedName("notify_params") val notifyParams: Map<String, Any>? = null,
    @SerializedName("waterfall_id") val id: String = "",
    @SerializedName("auto_refresh") val autoRefresh: Long? = null,
    @SerializedName("time_range") val timeRange: TimeRange? = null,
    @SerializedName("instances") val adapters: List<WaterfallAdapterConfigurationDTO> = emptyList(),
    @SerializedName("auto_load_delay") val autoLoadDelay: Long? = null,
    @SerializedName("next_phase") val nextPhase: String? = null,
    @SerializedName("prefetched") val isPrefetched: Boolean = false,
    @SerializedName("name") val name: String? = null,
    @SerializedName("info") val info: WaterfallInfoDto? = null,
)

/** The span in which a waterfall holds, from [start] to [end]. */
internal data class TimeRange(val start: Long, val end: Long)
