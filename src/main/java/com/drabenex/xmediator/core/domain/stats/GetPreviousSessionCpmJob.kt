/*
 * Queries earlier-session results for a key, groups rows by their session value c, and turns each
 * group into its first and last row as stats maps.
 */
package com.drabenex.xmediator.core.domain.stats

internal class GetPreviousSessionCpmJob(
    private val store: StatsLocalStore,
    private val key: String,
    private val limit: Int
) {
    suspend fun run(): List<Map<String, Any>> {
        return store.dao.getResultsPreviousSessions(key, store.sessionCounter.get(), limit)
            .groupBy { it.c }
            .values.map {
                // A single-row group yields only "first", so one row is never reported twice.
                if (it.size > 1) {
                    mapOf(
                        "first" to it.first().toStatsMap(), "last" to it.last().toStatsMap()
                    )
                } else {
                    mapOf("first" to it.first().toStatsMap())
                }
            }.let {
                // With limit 3 and five groups, only the first three are kept.
                if (it.isNotEmpty()) it.subList(0, kotlin.math.min(limit, it.size)) else emptyList()
            }
    }
}
