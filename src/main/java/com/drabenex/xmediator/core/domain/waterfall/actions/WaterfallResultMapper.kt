package com.drabenex.xmediator.core.domain.waterfall.actions

import com.drabenex.xmediator.core.infrastructure.dto.Waterfall

/** The last waterfall of each placement, kept to run when the backend can't answer. */
internal interface WaterfallResultMapper {
    suspend fun save(placementId: String, waterfall: Waterfall)
    suspend fun getWaterfall(placementId: String): Waterfall?
    suspend fun clearCache()
}
