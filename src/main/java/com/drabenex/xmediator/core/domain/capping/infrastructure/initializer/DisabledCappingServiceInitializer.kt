/*
 * An initializer that ignores the config and only logs a debug message. It leaves the repository,
 * the impression service and the snapshot scheduler untouched, so this path gives the rule-based
 * engine no rules.
 */
package com.drabenex.xmediator.core.domain.capping.infrastructure.initializer

import com.drabenex.xmediator.core.domain.capping.domain.entities.CappingConfig
import com.drabenex.xmediator.core.domain.capping.domain.initializer.CappingInitializer
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

internal class DisabledCappingServiceInitializer : CappingInitializer {

    override suspend fun initialize(config: CappingConfig) {
        XMediatorLogger.debug { disabledMessage() }
    }

    companion object {
        fun disabledMessage(): String {
            return "Won't initialize capping service. Toggle is disabled."
        }
    }
}
