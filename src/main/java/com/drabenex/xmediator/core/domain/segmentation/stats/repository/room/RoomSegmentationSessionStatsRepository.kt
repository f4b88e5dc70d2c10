/*
 * Keeps per-session ad statistics in a Room-backed store and serves them as SessionStatsReport
 * values through the SegmentationSessionRepository contract. addNewSession inserts a row for a
 * session, updateSession later refreshes its end time and update stamp, and impression and close
 * tracking add to per-ad-type counters found by sessionId. Each report query maps the DAO result
 * with toSessionStatsReport. Every DAO call is wrapped so that exceptions are logged rather than
 * thrown: a failed write loses that event, and a failed report comes back as null.
 */
package com.drabenex.xmediator.core.domain.segmentation.stats.repository.room

import com.drabenex.xmediator.core.domain.initialization.session.Session
import com.drabenex.xmediator.core.domain.segmentation.stats.SessionStatsReport
import com.drabenex.xmediator.core.domain.segmentation.stats.repository.SegmentationSessionRepository
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

internal class RoomSegmentationSessionStatsRepository(
    private val sessionStatsDao: SessionStatsDao
) : SegmentationSessionRepository {

    /**
     * Builds the row from the session's id, start, end and last-update values. A failure is logged
     * at error level, the only method here that uses error rather than warning.
     */
    override suspend fun addNewSession(session: Session) {
        try {
            sessionStatsDao.insert(
                SessionStatsEntity(
                    sessionId = session.sessionId,
                    startTimestamp = session.startTime,
                    endTimestamp = session.endTime,
                    updatedAt = session.lastUpdate
                )
            )
        } catch (e: Exception) {
            XMediatorLogger.error(LogTag.tag) { addNewSessionErrorMessage(e) }
        }
    }

    /**
     * Unlike the other members this is not suspend, so the DAO update is a plain blocking call on
     * the caller's thread. Only the end timestamp and updatedAt change; the start timestamp stays
     * as inserted.
     */
    override fun updateSession(session: Session) {
        try {
            sessionStatsDao.update(
                sessionId = session.sessionId,
                endTimestamp = session.endTime,
                updatedAt = session.lastUpdate
            )
        } catch (e: Exception) {
            XMediatorLogger.warning(LogTag.tag) { updateSessionErrorMessage(e) }
        }
    }

    override suspend fun trackImpression(session: Session, adType: AdType, revenue: Float) {
        try {
            // Each ad type goes to its own DAO counter, which also receives the revenue, so the
            // report can show counts and revenue per type.
            when (adType) {
                AdType.BANNER -> sessionStatsDao.incrementBannerImpressions(session.sessionId, revenue)
                AdType.INTERSTITIAL -> sessionStatsDao.incrementInterstitialImpressions(session.sessionId, revenue)
                AdType.APP_OPEN -> sessionStatsDao.incrementAppOpenImpressions(session.sessionId, revenue)
                AdType.REWARDED -> sessionStatsDao.incrementRewardedImpressions(session.sessionId, revenue)
                AdType.NATIVE -> sessionStatsDao.incrementNativeImpressions(session.sessionId, revenue)
            }
        } catch (e: Exception) {
            XMediatorLogger.warning(LogTag.tag) { impressionErrorMessage(adType, e) }
        }
    }

    override suspend fun trackClose(session: Session, adType: AdType, duration: Long) {
        try {
            // Closes are counted only for interstitial, app-open and rewarded ads, with the given
            // duration. Banner and native reach the else branch, which logs a warning and writes
            // nothing.
            when (adType) {
                AdType.INTERSTITIAL -> sessionStatsDao.incrementInterstitialCloses(session.sessionId, duration)
                AdType.APP_OPEN -> sessionStatsDao.incrementAppOpenCloses(session.sessionId, duration)
                AdType.REWARDED -> sessionStatsDao.incrementRewardedCloses(session.sessionId, duration)
                else -> {
                    XMediatorLogger.warning(LogTag.tag) {
                        closeAttemptMessage(adType)
                    }
                }
            }
        } catch (e: Exception) {
            XMediatorLogger.warning(LogTag.tag) { closeErrorMessage(adType, e) }
        }
    }

    /**
     * Covers the start to end range handed to the DAO. On failure the log message cites only
     * start, not end.
     */
    override suspend fun getReport(start: Long, end: Long): SessionStatsReport? = try {
        sessionStatsDao.getReport(start, end).toSessionStatsReport()
    } catch (e: Exception) {
        XMediatorLogger.warning(LogTag.tag) { reportDateErrorMessage(start, e) }
        null
    }

    /**
     * Report limited to one session id. Errors are logged with that id and yield null.
     */
    override suspend fun getReport(sessionId: String): SessionStatsReport? =
        try {
            sessionStatsDao.getReportForSession(sessionId).toSessionStatsReport()
        } catch (e: Exception) {
            XMediatorLogger.warning(LogTag.tag) { reportSessionErrorMessage(sessionId, e) }
            null
        }

    /**
     * Report over all stored sessions, with the same null-on-failure rule as the other queries.
     */
    override suspend fun getLifetimeReport(): SessionStatsReport? = try {
        sessionStatsDao.getLifetimeReport().toSessionStatsReport()
    } catch (e: Exception) {
        XMediatorLogger.warning(LogTag.tag) { lifetimeReportErrorMessage(e) }
        null
    }

    /**
     * Builds the log texts. Each one embeds the exception's toString, so its class and message
     * appear in the log.
     */
    companion object {
        private fun addNewSessionErrorMessage(e: Exception) = "Error adding new session: $e"
        private fun updateSessionErrorMessage(e: Exception) = "Error updating session: $e"
        private fun impressionErrorMessage(adType: AdType, exception: Exception) = "Error tracking impression for adType $adType: $exception"
        private fun closeAttemptMessage(adType: AdType): String {
            return "Attempted to track close for ad type $adType"
        }
        private fun closeErrorMessage(adType: AdType, exception: Exception) = "Error tracking close for adType $adType: $exception"
        private fun reportDateErrorMessage(date: Long, exception: Exception) = "Error generating report for date $date: $exception"
        private fun reportSessionErrorMessage(sessionId: String, exception: Exception) = "Error generating report for session $sessionId: $exception"
        private fun lifetimeReportErrorMessage(exception: Exception) = "Error generating lifetime report: $exception"
    }
}
