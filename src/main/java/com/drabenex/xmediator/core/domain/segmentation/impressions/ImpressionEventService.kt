/*
 * Keeps an in-memory log of ad impressions, each stamped by the time provider, and counts them for
 * capping metrics. track appends to the log and trims it per ad type to the settings' limit.
 * collect counts the entries since a period's start that the metric's matcher accepts. Every
 * access to the log or the settings holds the deque's lock.
 */
package com.drabenex.xmediator.core.domain.segmentation.impressions

import com.drabenex.xmediator.core.domain.capping.domain.entities.CappingConfig
import com.drabenex.xmediator.core.domain.capping.domain.entities.CappingContext
import com.drabenex.xmediator.core.domain.capping.domain.entities.CappingMetric
import com.drabenex.xmediator.core.domain.capping.domain.entities.CappingMetricType
import com.drabenex.xmediator.core.domain.capping.domain.entities.CappingMetrics
import com.drabenex.xmediator.core.domain.capping.domain.entities.CappingPeriod
import com.drabenex.xmediator.core.domain.core.TimeProvider
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

/**
 * The impressions the SDK's ads report, kept in memory for this process (the newest
 * [CappingConfig.Settings.maxImpressionsPerAdType] of each ad type), and the capping metrics
 * measured over them.
 */
class ImpressionEventService(private val timeProvider: TimeProvider) {
    private class Impression(val adType: AdType, val placementId: String, val adSpace: String?, val timestamp: Long)

    private val impressions = ArrayDeque<Impression>()
    private var settings = CappingConfig.Settings()

    fun initialize(settings: CappingConfig.Settings) = synchronized(impressions) {
        this.settings = settings
    }

    fun track(adType: AdType, placementId: String, adSpace: String?) = synchronized(impressions) {
        impressions.addLast(Impression(adType, placementId, adSpace, timeProvider.currentTimeMillis()))
        val ofType = impressions.filter { it.adType == adType }
        // Only the oldest entry of this type is dropped, and only one per call: with a limit of 2,
        // a third impression removes the first.
        if (ofType.size > settings.maxImpressionsPerAdType) impressions.remove(ofType.first())
    }

    fun collect(metric: CappingMetric, context: CappingContext): CappingMetrics {
        // A rolling window of 60000 ms at now 100000 counts from 40000 on, with 40000 itself
        // included; any other period counts the whole log.
        val since = when (val period = metric.period) {
            is CappingPeriod.RollingWindow -> context.now - period.duration
            is CappingPeriod.Session -> context.sessionStart
            else -> Long.MIN_VALUE
        }
        val count = synchronized(impressions) {
            // A null matcher counts every entry; only an explicit false excludes one.
            impressions.count { it.timestamp >= since && metric.matcher?.matches(it.adType, it.adSpace) != false }
        }
        return when (metric.type) {
            // The metric's value is the count as a double.
            CappingMetricType.IMPRESSIONS -> CappingMetrics(count.toDouble())
        }
    }
}
