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

/** A placement's stats as the waterfall request carries them. */
internal typealias Stats = Map<String, Any>
