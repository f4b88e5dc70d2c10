/*
 * Prepares capping from a config. It stores the config in the rules repository that
 * RuleBasedCappingEngine reads, passes the config's settings to the impression event service, and
 * then starts periodic metric snapshots.
 */
package com.drabenex.xmediator.core.domain.capping.infrastructure.initializer

import com.drabenex.xmediator.core.domain.capping.domain.entities.CappingConfig
import com.drabenex.xmediator.core.domain.capping.domain.initializer.CappingInitializer
import com.drabenex.xmediator.core.domain.capping.infrastructure.MetricSnapshotScheduler
import com.drabenex.xmediator.core.domain.capping.infrastructure.repository.CappingRulesRepository
import com.drabenex.xmediator.core.domain.segmentation.impressions.ImpressionEventService
import com.drabenex.xmediator.core.utils.XMediatorToggles

internal class DefaultCappingServiceInitializer(
    private val metricSnapshotScheduler: MetricSnapshotScheduler,
    private val cappingSettingsRepository: CappingRulesRepository,
    private val impressionEventService: ImpressionEventService
) : CappingInitializer {

    override suspend fun initialize(config: CappingConfig) {
        // The config is stored first, so the engine sees the new rules even if a later step
        // throws.
        cappingSettingsRepository.settings = config
        impressionEventService.initialize(config.settings)

        // Snapshots start only when capping is toggled on and there is at least one rule. With an
        // empty rule list, config.interval is never used.
        if (XMediatorToggles.isCappingEnabled() && config.rules.isNotEmpty()) {
            metricSnapshotScheduler.start(config.interval)
        }
    }
}
