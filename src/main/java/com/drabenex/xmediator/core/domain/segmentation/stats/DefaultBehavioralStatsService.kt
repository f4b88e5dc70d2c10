/*
 * Builds, once per instance, behavioral reports over several look-back windows that end where the
 * current session began. flush queries session stats and purchases for each configured timeframe
 * and stores the results keyed by timeframe. getCurrentSession then returns that stored value, so
 * callers must let flush complete before reading.
 */
package com.drabenex.xmediator.core.domain.segmentation.stats

import com.drabenex.xmediator.core.domain.core.CoreServices
import com.drabenex.xmediator.core.domain.initialization.SessionManager2
import com.drabenex.xmediator.core.domain.segmentation.purchases.PurchaseEventService
import com.drabenex.xmediator.core.domain.segmentation.purchases.PurchasesReport
import com.drabenex.xmediator.core.domain.segmentation.session.SegmentationSessionService
import com.drabenex.xmediator.core.domain.segmentation.stats.repository.SegmentationSessionConfigurationRepository
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

internal class DefaultBehavioralStatsService(
    private val segmentationSessionReporter: SegmentationSessionService,
    private val purchaseEventReporter: PurchaseEventService,
    private val segmentationSessionConfigurationRepository: SegmentationSessionConfigurationRepository,
    private val dispatchers: CoroutineDispatchers,
    private val timeProvider: CoreServices,
    private val sessionManager: SessionManager2,
) : SessionStatsSource {
    /**
     * Stays null until flush completes once; afterwards it is never replaced.
     */
    private var reports: TimeframeReports? = null

    override suspend fun flush() {
        XMediatorLogger.info(Category.behavioralStats) {
            "Generating reports..."
        }
        // This guard makes flush idempotent. Once any flush has finished, even one that produced
        // an empty map, later calls log and return without querying again.
        if (reports != null) {
            XMediatorLogger.debug(Category.behavioralStats) {
                "Reports already generated"
            }
            return
        }
        // If loading or either query below throws, the failure leaves flush before reports is
        // assigned, so the next call starts over.
        val configuration = segmentationSessionConfigurationRepository.load()
        val reportsTime = timeProvider.timeInMilliseconds
        val reportsResult = mutableMapOf<Long, CombinedReports>()
        for (timeframe in configuration.reportTimeframesSeconds) {
            // Timeframes are in seconds and times in milliseconds. For example, 86400 makes the
            // window start 86,400,000 ms before the time read above, and the window stops where
            // the current session began.
            val startTime = reportsTime - timeframe * 1000
            val endTime = sessionManager.getCurrentSession().startTime

            // Each timeframe gets its own scope that waits for both queries before the loop moves
            // on. Timeframes therefore run one after another, while the two queries for one
            // timeframe run together on the IO dispatcher.
            coroutineScope {
                val sessionReportDeferred = async(dispatchers.IO) {
                    segmentationSessionReporter.updateSessionTimes(startTime, endTime)
                }
                val purchasesReportDeferred = async(dispatchers.IO) {
                    purchaseEventReporter.getReportBetween(startTime, endTime)
                }
                val sessionReport = sessionReportDeferred.await()
                val purchasesReport = purchasesReportDeferred.await()
                // A timeframe with neither report is left out of the map. If only one is missing,
                // it is filled with an empty report (zero counts, no payments), so each stored
                // entry has both halves.
                if (sessionReport != null || purchasesReport != null) {
                    reportsResult[timeframe] = CombinedReports(
                        sessionReport = sessionReport ?: SessionStatsReport(
                            sessionCount = 0,
                            activeTime = 0,
                            totalTime = 0,
                            adTypeStats = mapOf(),
                        ),
                        purchasesReport = purchasesReport ?: PurchasesReport(payments = listOf())
                    )

                    XMediatorLogger.debug(Category.behavioralStats) {
                        "Generated report for timeframe: $timeframe"
                    }
                }
            }
        }
        XMediatorLogger.debug(Category.behavioralStats) {
            "Generated reports: $reportsResult"
        }
        // Keys are timeframe seconds, so a duplicated timeframe keeps the report from its last
        // iteration.
        reports = TimeframeReports(reportsResult)
    }

    /**
     * Returns null until a flush has completed, then the same stored reports on every call.
     */
    override fun getCurrentSession(): TimeframeReports? {
        return reports
    }
}
