/*
 * Builds a flat key-to-value map of statistics for one placement, from StatsRecorder's in-memory
 * stats and from its optional activeJob. fetch fills one mutable map step by step, so a key
 * written later replaces one written earlier. For example, a cpm_last returned by getStats
 * overwrites the one taken from ecpmHistory. Optional entries are added only when their helper
 * yields non-null, while the latency and session id keys are always written.
 */
package com.drabenex.xmediator.core.domain.stats

import com.drabenex.android.xmediator.device_properties.domain.DeviceProperty
import com.drabenex.android.xmediator.device_properties.domain.propertyToLowerCase
import com.drabenex.xmediator.core.utils.safe
import kotlinx.coroutines.withContext

internal class AdStatsFetcher(
    private val repository: StatsRecorder,
    private val placementId: String
) {

    suspend fun fetch(): Map<String, Any> {
        val result = mutableMapOf<String, Any>()

        // A placement with no recorded history yields an empty list, so no eCPM keys are added.
        var ecpmHistory = repository.stats.ecpmHistory[placementId]?.toList() ?: emptyList()
        result.putAll(fetchECPM(ecpmHistory))
        fetchAdStats(result)
        result[DeviceProperty.ROUND_TRIP_LATENCY.propertyToLowerCase()] = fetchAverageLatency()
        fetchSessionCpms()?.let {
            result["session_cpms"] = it
        }
        fetchPreviousSessionCpms()?.let {
            result["previous_session_cpms"] = it
        }
        fetchLastFourCpms()?.let {
            result["last_four_cpms"] = it
        }
        fetchElapsedTimeSinceLastImpression(result)
        fetchRequestCount()?.let {
            result["request_count"] = it
        }
        result[DeviceProperty.SESSION_ID.propertyToLowerCase()] = repository.stats.sessionManager.session.id

        return result
    }

    /**
     * For history [0.5, 1.2, 0.8] this gives cpm_last 0.8 and impression_count 3.
     */
    private fun fetchECPM(ecpmHistory: List<Float>): Map<String, Any> {
        return if (ecpmHistory.isEmpty())
            emptyMap()
        else mapOf(
            "cpm_last" to ecpmHistory.last(),
            "impression_count" to ecpmHistory.count()
        )
    }

    private suspend fun fetchAdStats(result: MutableMap<String, Any>) {
        safe {
            onFetchAdStats()?.let { result.putAll(it) }
        }
    }

    // -1 when no latency has been measured yet
    private fun fetchAverageLatency(): Long {
        val latencyMeasures = repository.stats.latencyHistory
        // The average is truncated toward zero: measures 100 and 101 average 100.5, reported as
        // 100.
        return if (latencyMeasures.isEmpty()) -1L
        else latencyMeasures.average().toLong()
    }

    /**
     * Each of the three cpm fetches switches to the recorder scope's context, and each fetcher
     * then switches again to the job's own context.
     */
    private suspend fun fetchSessionCpms(): List<Map<String, Any>>? {
        return withContext(repository.scope.coroutineContext) {
            SessionCpmsFetcher(repository, placementId).fetch()
        }
    }

    private suspend fun fetchPreviousSessionCpms(): List<Map<String, Any>>? {
        return withContext(repository.scope.coroutineContext) {
            PreviousSessionCpmsFetcher(repository, placementId).fetch()
        }
    }

    private suspend fun fetchLastFourCpms(): List<Map<String, Any>>? {
        return withContext(repository.scope.coroutineContext) {
            LastFourCpmsFetcher(repository, placementId).fetch()
        }
    }

    /**
     * Adds nothing when there is no active job or it returns null for this placement.
     */
    private suspend fun fetchElapsedTimeSinceLastImpression(result: MutableMap<String, Any>) {
        safe {
            repository.activeJob?.getElapsedSince(placementId)?.let {
                result["time_since_last_ad"] = it
            }
        }
    }

    /**
     * Null when the placement has no request counter, which leaves request_count out of the
     * result.
     */
    private fun fetchRequestCount(): Int? {
        return repository.stats.requestCounts[placementId]?.get()
    }

    private suspend fun onFetchAdStats(): Map<String, Any>? {
        return repository.activeJob?.getStats(placementId)
    }
}
