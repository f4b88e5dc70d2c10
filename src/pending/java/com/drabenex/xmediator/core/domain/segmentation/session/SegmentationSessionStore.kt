package com.drabenex.xmediator.core.domain.segmentation.session

import com.drabenex.xmediator.core.domain.initialization.session.Session

/**
 * The default service forwards these calls unchanged to SegmentationSessionRepository.
 */
internal interface SegmentationSessionStore {

    suspend fun updateSessionTimes(startTimeMs: Long, endTimeMs: Long): Any?

    suspend fun loadSession(): Session?

    suspend fun saveSessionId(sessionId: String): Any?

}
