/*
 * Returns current-session results for a key as stats maps, or an empty list when the DAO reports
 * no lifecycle for that session and key.
 */
package com.drabenex.xmediator.core.domain.stats

internal class GetSessionCpmJob(
    private val store: StatsLocalStore,
    private val key: String,
    private val limit: Int,
) {
    suspend fun run(): List<Map<String, Any>> {
        val lifecycleCount = store.dao.getLifecycleCount(store.sessionCounter.get(), key)
        if (lifecycleCount < 1) {
            return emptyList()
        }

        return store.dao.getResultsCurrentSessions(key, store.sessionCounter.get(), limit).map {
            it.toStatsMap()
        }
    }
}
