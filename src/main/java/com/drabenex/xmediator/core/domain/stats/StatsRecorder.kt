/*
 * Records ad stats into a SessionStats that it creates, and that SessionStats registers itself
 * with the same session manager. Waterfall results and stat fetches suspend and run in the
 * recorder's own scope context through AddWaterfallResultAction and AdStatsFetcher. Session
 * lengths, network readiness and placement counts are written straight from the caller's thread
 * into the shared concurrent collections.
 */
package com.drabenex.xmediator.core.domain.stats

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext
import com.drabenex.android.xmediator.device_properties.DeviceProperties
import com.drabenex.android.xmediator.device_properties.domain.DeviceProperty
import com.drabenex.android.xmediator.device_properties.domain.propertyToLowerCase
import com.drabenex.xmediator.core.domain.initialization.SessionManager2
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import java.util.concurrent.atomic.AtomicInteger

internal class StatsRecorder(
    val sessionManager: SessionManager2,
) : StatsRepository {
    /**
     * With a SupervisorJob, one failed child does not cancel the scope for later calls.
     */
    val scope = CoroutineScope(SupervisorJob() + CoroutineDispatchers().coroutineContext)
    val stats = SessionStats(sessionManager)
    var activeJob: StatsLocalStore? = null

    override suspend fun addWaterfallResult(result: StatsWaterfallResult) {
        withContext(scope.coroutineContext) {
            AddWaterfallResultAction(this@StatsRecorder, result)()
        }
    }

    override fun recordSession(length: Long) {
        stats.latencyHistory.offer(length)

        // Only the 10 most recent values are kept
        if (stats.latencyHistory.size > 10) {
            stats.latencyHistory.poll()
        }
    }

    fun recordNetworkReady(
        type: String,
        elapsedTimeMs: Long,
    ) {
        // A later report for the same type overwrites the earlier time. After types a then b, the
        // registered property holds both names in the map's key order.
        stats.networkLatencies[type] = elapsedTimeMs

        DeviceProperties.registerCustomProperty(
            propertyToLowerCase(DeviceProperty.NETWORK_READY) to getNetworkNames(),
        )
    }

    override fun clearPlacement(placementId: String) {
        // putIfAbsent creates a zero counter only once, so the first call for a placement yields 1
        // and concurrent first calls share one counter.
        stats.requestCounts.putIfAbsent(placementId, AtomicInteger(0))
        stats.requestCounts[placementId]?.incrementAndGet()
    }

    override suspend fun getStats(placementKey: String): Stats {
        return withContext(scope.coroutineContext) {
            AdStatsFetcher(this@StatsRecorder, placementKey)
                .fetch()
        }
    }

    fun getNetworkNames(): List<String> = stats.networkLatencies.keys.toList()
}
