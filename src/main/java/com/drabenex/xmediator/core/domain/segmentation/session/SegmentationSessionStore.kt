/*
 * Declares three suspend queries, taking a time range, nothing, or a session id, and each returns
 * a nullable SessionStatsReport.
 */
package com.drabenex.xmediator.core.domain.segmentation.session

import com.drabenex.xmediator.core.domain.segmentation.stats.SessionStatsReport

internal interface SegmentationSessionStore {

    suspend fun updateSessionTimes(startTimeMs: Long, endTimeMs: Long): SessionStatsReport?

    suspend fun loadSession(): SessionStatsReport?

    suspend fun saveSessionId(sessionId: String): SessionStatsReport?

}
