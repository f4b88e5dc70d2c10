/*
 * Decides whether an ad request of a given type and ad space is capped by running every configured
 * rule through the matcher and collecting the ids of the rules that match. The rules are read from
 * the repository on each call, so the engine checks whatever the initializer last stored there.
 */
package com.drabenex.xmediator.core.domain.capping.infrastructure.engine

import com.drabenex.xmediator.core.domain.capping.domain.engine.CappingEngine
import com.drabenex.xmediator.core.domain.capping.domain.entities.CappingDecision
import com.drabenex.xmediator.core.domain.capping.domain.entities.CappingRule
import com.drabenex.xmediator.core.domain.capping.domain.entities.MatchResult
import com.drabenex.xmediator.core.domain.capping.infrastructure.CappingRuleMatcher
import com.drabenex.xmediator.core.domain.capping.infrastructure.repository.CappingRulesRepository
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

internal class RuleBasedCappingEngine(
    private val rulesRepository: CappingRulesRepository,
    private val ruleEvaluator: CappingRuleMatcher
) : CappingEngine {

    override fun evaluate(adType: AdType, adSpace: String?): CappingDecision {
        // The rules are read here on every call rather than cached, so new settings apply to the
        // next evaluation.
        val rules = rulesRepository.settings.rules
        XMediatorLogger.debug(Category.cappingEngine) {
            willCheckMessage(adType, adSpace, rules.map(CappingRule::id))
        }
        // Ids are kept in the order the rules appear. If two matching rules share an id, that id
        // is listed twice.
        val matchingRules = mutableListOf<String>()
        // There is no early exit, so all rules are checked. For rules "a", "b" and "c" where only
        // "b" returns MATCH, the decision holds ["b"]. Any other MatchResult is ignored.
        rules.forEach { rule ->
            if (ruleEvaluator.evaluate(rule, adType, adSpace) == MatchResult.MATCH) {
                matchingRules.add(rule.id)
            }
        }
        val result = CappingDecision(matchingRules)
        // An empty list is the "wouldn't block" case. This case is also reached when there are no
        // rules at all.
        if (matchingRules.isEmpty()) {
            XMediatorLogger.info(Category.cappingEngine) { wouldNotBlockMessage(adType, adSpace) }
        } else {
            XMediatorLogger.info(Category.cappingEngine) { wouldBlockMessage(adType, adSpace, matchingRules) }
        }
        return result
    }

    companion object {
        private fun wouldNotBlockMessage(adType: AdType, adSpace: String?): String {
            return "Engine wouldn't block $adType, adSpace $adSpace"
        }

        private fun wouldBlockMessage(
            adType: AdType,
            adSpace: String?,
            rules: List<String>
        ): String {
            return "Engine would block $adType, adSpace $adSpace, by rules $rules."
        }

        private fun willCheckMessage(
            adType: AdType,
            adSpace: String?,
            rules: List<String>
        ): String {
            return "Engine will check $adType, adSpace $adSpace for rules $rules."
        }
    }
}
