/*
 * Stores waterfall results in the database through a wrapping DAO, tracks the current session
 * number and serves per-placement eCPM summaries. Construction registers the store as a
 * session-change observer, so each onComplete reloads the last stored session count and sets the
 * counter one past it. Summaries are cached in memory per placement after the first load, and this
 * class only adds cache entries, never removes them. The recorder-facing methods hand this store
 * to job classes that do the work.
 */
package com.drabenex.xmediator.core.domain.stats

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import com.drabenex.xmediator.core.di.CappingDependencies
import com.drabenex.xmediator.core.domain.core.TimeProvider
import com.drabenex.xmediator.core.domain.initialization.InitializationCallback2
import com.drabenex.xmediator.core.domain.initialization.SessionManager2
import com.drabenex.xmediator.core.infrastructure.repositories.AdapterRepository
import com.drabenex.xmediator.core.infrastructure.room.SafeWaterfallResultDao
import com.drabenex.xmediator.core.infrastructure.room.WaterfallResultDao
import com.drabenex.xmediator.core.infrastructure.room.XMediatorDatabase
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import kotlin.coroutines.CoroutineContext

internal class StatsLocalStore(
    database: XMediatorDatabase,
    sessionManager: SessionManager2,
    val context: CoroutineContext,
    private val thresholdProvider: (Int) -> Long,
) : InitializationCallback2 {

    val clock: TimeProvider = CappingDependencies.timeProvider
    val sessionCounter = AtomicLong(0)
    private val statsDao = SafeWaterfallResultDao(database.waterfallResultDao())
    val dao: WaterfallResultDao get() = statsDao

    init {
        sessionManager.addSessionChangeObserver(this)
        updateCurrentSession()
    }

    override fun onComplete() {
        updateCurrentSession()
    }

    // The current session number follows the last one stored.
    private fun updateCurrentSession() {
        // Runs asynchronously on a new scope, so a read right after this call may still see the
        // old value; with no stored session the counter becomes 0, and after session 5 it becomes
        // 6.
        CoroutineScope(context).launch { sessionCounter.set((statsDao.getLastSessionCount() ?: -1L) + 1L) }
    }

    suspend fun flushStats() {
        val threshold = thresholdProvider(AdapterRepository.statsLimits.ageLimit)
        // Results and impressions are pruned against the same threshold, derived from the
        // configured age limit.
        statsDao.deleteOutdatedResults(3000, threshold)
        statsDao.deleteOutdatedImpression(3000, threshold)
    }

    /**
     * Null when the placement has no stored call; otherwise the time since that call, in the
     * clock's units.
     */
    suspend fun getElapsedSince(placementId: String) =
        statsDao.getTimestampLastCall(placementId)?.let { clock.now() - it }

    private suspend fun loadHistogram(placementId: String): Stats {
        val ecpms = statsDao.getEcpmsById(placementId, thresholdProvider(AdapterRepository.statsLimits.historyLimit))
        val ecpmsFloat = ecpms.map { it.toFloat() }
        // For example, eCPMs 1.2 then 0.8 give hist_cpm_last 0.8 and hist_impression_count 2,
        // while no rows give an empty map.
        return if (ecpmsFloat.isEmpty()) emptyMap() else mapOf(
            "hist_cpm_last" to ecpmsFloat.last(),
            "hist_impression_count" to ecpmsFloat.size,
        )
    }

    internal val histogramCache = ConcurrentHashMap<String, Stats>()
    suspend fun getStats(placementId: String): Stats {
        // A cached entry, even an empty map, is returned without a query, so rows added later
        // don't show until the entry is gone.
        histogramCache[placementId]?.let { return it }
        val histogram = loadHistogram(placementId)
        histogramCache[placementId] = histogram
        return histogram
    }

    // The jobs the recorder runs on this store, each on its context.
    suspend fun init() = StartJob(this).run()

    suspend fun deleteOutdatedResults() = flushStats()

    /**
     * Skips the cache and queries every time.
     */
    suspend fun getHistoricStatsMap(placementId: String) = loadHistogram(placementId)

    suspend fun getLastFourCpms(placementId: String) = GetLastCpmsJob(this, placementId).run()

    suspend fun getSessionCpms(placementId: String) = GetSessionCpmJob(this, placementId, SESSION_CPMS).run()

    suspend fun getPreviousSessionCpms(placementId: String) = GetPreviousSessionCpmJob(this, placementId, PREVIOUS_SESSIONS).run()

    private companion object {
        /** How many results of the current session, and how many earlier sessions, a request carries. */
        const val SESSION_CPMS = 10
        const val PREVIOUS_SESSIONS = 3
    }
}
