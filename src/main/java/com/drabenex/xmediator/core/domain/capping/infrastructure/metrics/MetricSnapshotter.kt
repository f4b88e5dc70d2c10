/*
 * Turns the capping rules into current metric values: snapshot gathers each distinct metric the
 * rules name and asks the impression service for its value now, within this session, then replaces
 * the whole map in one assignment.
 */
package com.drabenex.xmediator.core.domain.capping.infrastructure.metrics

import com.drabenex.xmediator.core.domain.capping.domain.entities.CappingContext
import com.drabenex.xmediator.core.domain.capping.domain.entities.CappingMetric
import com.drabenex.xmediator.core.domain.capping.domain.entities.CappingMetrics
import com.drabenex.xmediator.core.domain.capping.infrastructure.repository.CappingRulesRepository
import com.drabenex.xmediator.core.domain.core.TimeProvider
import com.drabenex.xmediator.core.domain.segmentation.impressions.ImpressionEventService

/**
 * Measures every metric the capping rules name; the rules are checked against the last
 * [snapshots], which the scheduler refreshes while the app is visible.
 */
class MetricSnapshotter(
    private val rulesRepository: CappingRulesRepository,
    private val impressionEventService: ImpressionEventService,
    private val timeProvider: TimeProvider,
) {
    /**
     * Fixed when the snapshotter is built, so the session is measured from its creation.
     */
    private val sessionStart = timeProvider.currentTimeMillis()

    @Volatile
    var snapshots: Map<CappingMetric, CappingMetrics> = emptyMap()
        private set

    suspend fun snapshot() {
        val context = CappingContext(timeProvider.currentTimeMillis(), sessionStart)
        // A set, so a metric named by several conditions is collected once; with no rules the map
        // becomes empty.
        val metrics = rulesRepository.settings.rules.flatMap { rule -> rule.conditions.map { it.metric } }.toSet()
        snapshots = metrics.associateWith { impressionEventService.collect(it, context) }
    }
}
