/*
 * Fills the SegmentationSessionService contract while doing nothing: start and the tracking calls
 * return at once, the configuration is dropped, and every report query yields null. Callers can
 * swap it in without changes, as long as they already handle null reports.
 */
package com.drabenex.xmediator.core.domain.segmentation.session

import com.drabenex.xmediator.core.domain.segmentation.stats.SessionStatsReport
import com.drabenex.xmediator.core.domain.segmentation.stats.SessionConfiguration
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

internal class NoOpSegmentationSessionService :
    SegmentationSessionService {
    override fun start() = Unit
    override suspend fun trackImpression(
        type: AdType,
        value: Float
    ) = Unit

    override suspend fun trackClose(
        type: AdType,
        durationMs: Long
    ) = Unit

    override suspend fun saveSessionId(sessionId: String): SessionStatsReport? = null

    override suspend fun updateSessionTimes(startTimeMs: Long, endTimeMs: Long): SessionStatsReport? = null

    override suspend fun loadSession(): SessionStatsReport? = null

    override suspend fun saveConfiguration(configuration: SessionConfiguration) = Unit
}
