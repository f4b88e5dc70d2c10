/*
 * Holds one timeframe's session totals and per-ad-type statistics, and sums eCPM, impressions or
 * duration over a chosen set of ad types. Each sum keeps only map entries whose type is in the
 * set, so absent types add nothing and an empty set gives zero. A missing duration counts as 0.
 */
package com.drabenex.xmediator.core.domain.segmentation.stats

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

data class SessionStatsReport(
    val sessionCount: Int,
    val activeTime: Long,
    val totalTime: Long,
    val adTypeStats: Map<AdType, AdTypeStats>
) {
    fun sumEcpm(adTypes: Set<AdType>): Double {
        return adTypeStats.filter { adTypes.contains(it.key) }.values.sumOf { it.sumEcpm }
    }

    fun sumImpressions(adTypes: Set<AdType>): Int {
        return adTypeStats.filter { adTypes.contains(it.key) }.values.sumOf { it.impressions }
    }

    fun sumDuration(adTypes: Set<AdType>): Long {
        return adTypeStats.filter { adTypes.contains(it.key) }.values.sumOf { it.sumDuration ?: 0L }
    }

    data class AdTypeStats(
        val impressions: Int,
        val sumEcpm: Double,
        val closes: Int?,
        val sumDuration: Long?,
    )
}
