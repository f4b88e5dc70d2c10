/*
 * Adds to the report queries of SegmentationSessionStore the calls that start tracking, record ad
 * impressions and closes per AdType, and persist a SessionConfiguration.
 */
package com.drabenex.xmediator.core.domain.segmentation.session

import com.drabenex.xmediator.core.domain.segmentation.stats.SessionConfiguration
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

internal interface SegmentationSessionService : SegmentationSessionStore {
    fun start()
    suspend fun trackImpression(
        type: AdType,
        value: Float
    )

    suspend fun trackClose(
        type: AdType,
        durationMs: Long
    )

    suspend fun saveConfiguration(configuration: SessionConfiguration)
}
