package com.drabenex.xmediator.core.domain.capping.infrastructure.repository

import com.drabenex.xmediator.core.domain.capping.domain.entities.CappingConfig
import kotlin.time.Duration.Companion.seconds

/** The capping settings of the last init answer; none until the SDK is initialized. */
class CappingRulesRepository {
    @Volatile
    var settings: CappingConfig = CappingConfig(emptyList(), 10.seconds, CappingConfig.Settings())
}
