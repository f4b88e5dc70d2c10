/*
 * Gson shape holding the optional cache reason sent under "cr".
 */
package com.drabenex.xmediator.core.infrastructure.dto

import com.google.gson.annotations.SerializedName

internal data class WaterfallInfoDto(
    @SerializedName("cr") val cacheReason: String? = null,
)
