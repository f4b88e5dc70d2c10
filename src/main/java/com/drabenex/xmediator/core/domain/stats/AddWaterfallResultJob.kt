/*
 * Saves one waterfall result as a row stamped with the store clock and session counter, then
 * rebuilds that placement's cached histogram.
 */
package com.drabenex.xmediator.core.domain.stats

import com.drabenex.xmediator.core.infrastructure.room.WaterfallResultEntity
import kotlinx.coroutines.withContext
import java.util.Locale

internal class AddWaterfallResultJob(
    private val waterfallResult: StatsWaterfallResult,
    private val statsStore: StatsLocalStore,
) {
    suspend fun run() {
        val now = statsStore.clock.now()
        // Locale.US keeps the lowercased network name independent of the device locale.
        val result = WaterfallResultEntity(
            p = waterfallResult.placementId,
            f = waterfallResult.adType,
            n = waterfallResult.network.lowercase(Locale.US),
            c = statsStore.sessionCounter.get(),
            e = waterfallResult.ecpm,
            l = waterfallResult.latency,
            t = now,
        )
        statsStore.dao.addResult(result)
        // Runs after the insert so the rebuild can see the new row.
        updateHistogram(waterfallResult.placementId, statsStore)
    }

    private suspend fun updateHistogram(placementId: String, statsStore: StatsLocalStore) {
        // Replaces the placement's cache entry on the store's context rather than merging into it.
        withContext(statsStore.context) {
            val histogram = statsStore.getHistoricStatsMap(placementId)
            statsStore.histogramCache[placementId] = histogram
        }
    }

}
