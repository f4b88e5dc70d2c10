/*
 * Picks the capping engine on each call from the capping toggle: the rule-based engine from
 * CappingDependencies when the toggle is on, and UninitializedCappingEngine when it is off.
 * Nothing is cached, so a change to the toggle takes effect on the next evaluate.
 */
package com.drabenex.xmediator.core.domain.capping.infrastructure.engine

import com.drabenex.xmediator.core.di.CappingDependencies
import com.drabenex.xmediator.core.domain.capping.domain.engine.CappingEngine
import com.drabenex.xmediator.core.domain.capping.domain.entities.CappingDecision
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.utils.XMediatorToggles

class ToggleCappingEngine() : CappingEngine {

    override fun evaluate(adType: AdType, adSpace: String?): CappingDecision {
        val engine = if (XMediatorToggles.isCappingEnabled()) {
            CappingDependencies.ruleBasedEngine
        } else {
            UninitializedCappingEngine
        }
        return engine.evaluate(adType, adSpace)
    }
}
