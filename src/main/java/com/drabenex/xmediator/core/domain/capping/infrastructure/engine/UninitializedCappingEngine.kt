/*
 * A fallback engine that never blocks, because every call returns a decision with no matching
 * rules.
 */
package com.drabenex.xmediator.core.domain.capping.infrastructure.engine

import com.drabenex.xmediator.core.domain.capping.domain.engine.CappingEngine
import com.drabenex.xmediator.core.domain.capping.domain.entities.CappingDecision
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

object UninitializedCappingEngine : CappingEngine {

    override fun evaluate(adType: AdType, adSpace: String?): CappingDecision {

        // The warning fires only when capping is toggled on, because then an empty decision means
        // no rules were checked. With the toggle off, the empty result is expected, so nothing is
        // logged.
        if (XMediatorToggles.isCappingEnabled()) {
            XMediatorLogger.warning(Category.cappingEngine) { notInitializedMessage(adType, adSpace) }
        }

        return CappingDecision(listOf())
    }

    private fun notInitializedMessage(adType: AdType, adSpace: String?): String {
        return "Engine not initialized, but trying to check capping of $adType, adSpace $adSpace"
    }
}
