package com.drabenex.xmediator.core.domain.stats

/**
 * Per-placement stats storage; only reads and result additions suspend.
 */
internal interface StatsRepository {
    fun clearPlacement(placementId: String)
    suspend fun getStats(placementId: String): Stats
    fun recordSession(datetimeLong: Long)
    suspend fun addWaterfallResult(waterfallResult: StatsWaterfallResult)
}
