package com.drabenex.xmediator.core.domain.segmentation.stats.repository

import com.drabenex.xmediator.core.domain.initialization.session.Session
import com.drabenex.xmediator.core.domain.segmentation.stats.SessionStatsReport
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

/** The stored sessions' stats: one row per session, its ads' impressions and closes, and reports over them. */
internal interface SegmentationSessionRepository {
    suspend fun addNewSession(session: Session)
    fun updateSession(session: Session)
    suspend fun trackImpression(session: Session, adType: AdType, revenue: Float)
    suspend fun trackClose(session: Session, adType: AdType, duration: Long)
    /** The sessions started in [start, end). */
    suspend fun getReport(start: Long, end: Long): SessionStatsReport?
    suspend fun getReport(sessionId: String): SessionStatsReport?
    suspend fun getLifetimeReport(): SessionStatsReport?
}
