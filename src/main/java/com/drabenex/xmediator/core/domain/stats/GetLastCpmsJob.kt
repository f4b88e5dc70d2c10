/*
 * Fetches up to four results for a key and turns each into a stats map.
 */
package com.drabenex.xmediator.core.domain.stats

internal class GetLastCpmsJob(
    private val store: StatsLocalStore,
    private val key: String,
) {
    suspend fun run(): List<Map<String, Any>> {
        return store.dao.getLastResults(key, 4).map { it.toStatsMap() }
    }
}
