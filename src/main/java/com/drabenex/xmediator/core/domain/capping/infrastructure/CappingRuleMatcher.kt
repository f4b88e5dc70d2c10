/*
 * Decides whether one capping rule applies to an ad request. It first checks the rule's matcher
 * against the ad type and ad space. It then looks up each condition's metric in the snapshots held
 * by the MetricSnapshotter and tests it against the condition's value. Apart from reading those
 * snapshots it keeps no state, so its answer depends on how recent they are. Each outcome is
 * logged under the capping engine category, and the companion builds message strings describing
 * these outcomes.
 */
package com.drabenex.xmediator.core.domain.capping.infrastructure

import com.drabenex.xmediator.core.domain.capping.domain.entities.CappingMetrics
import com.drabenex.xmediator.core.domain.capping.domain.entities.CappingRule
import com.drabenex.xmediator.core.domain.capping.domain.entities.MatchResult2
import com.drabenex.xmediator.core.domain.capping.domain.entities.RuleCondition
import com.drabenex.xmediator.core.domain.capping.infrastructure.engine.CappingEngineLog
import com.drabenex.xmediator.core.domain.capping.infrastructure.metrics.MetricSnapshotter
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

class CappingRuleMatcher(private val metricProvider: MetricSnapshotter) {
    fun evaluate(
        rule: CappingRule,
        adType: AdType,
        adSpace: String?
    ): MatchResult2 {
        // Both matcher checks run before either is tested. The rule is rejected if either fails,
        // and a null adSpace is handed to the matcher as is.
        val matchesAdType = rule.matcher.applyAdType(adType)
        val matchesAdSpace = rule.matcher.applyAdSpace(adSpace)
        if (!matchesAdType || !matchesAdSpace) {
            XMediatorLogger.debug(Category.CappingEngineLog) {
                ruleNotApplyingMessage(rule, adType, adSpace)
            }
            return MatchResult2.NO_MATCH
        }

        // With no conditions the rule matches whenever its target applies, and no metric is read.
        if (rule.conditions.isEmpty()) {
            XMediatorLogger.info(Category.CappingEngineLog) {
                CappingLifetimeMapper(rule, 0).invoke() as String
            }
            return MatchResult2.MATCH
        }

        // Conditions must all hold: the first failing one returns NO_MATCH from evaluate, and the
        // remaining conditions are never checked. For example, with two conditions where the first
        // passes and the second fails, one debug line and one info line are logged and NO_MATCH is
        // returned.
        rule.conditions.forEach { condition ->
            val metrics = metricProvider.snapshots[condition.metric] ?: CappingMetrics.EMPTY

            if (!metrics.matches(condition.value)) {
                XMediatorLogger.info(Category.CappingEngineLog) {
                    CappingWindowMapper(rule, condition, metrics, 0).invoke() as String
                }
                return MatchResult2.NO_MATCH
            }
            XMediatorLogger.debug(Category.CappingEngineLog) {
                CappingWindowMapper(rule, condition, metrics, 1).invoke() as String
            }
        }

        // Reached only when every condition has passed.
        XMediatorLogger.info(Category.CappingEngineLog) {
            CappingLifetimeMapper(rule, 1).invoke() as String
        }
        return MatchResult2.MATCH
    }

    companion object {
        /**
         * The matcher, ad type and ad space are appended through their string forms, so a null
         * adSpace appears as "null".
         */
        private fun ruleNotApplyingMessage(
            rule: CappingRule,
            adType: AdType,
            adSpace: String?
        ) = buildString {
            append("Rule ")
            append(rule.name)
            append(" with target ")
            append(rule.matcher)
            append(" does not apply to ")
            append(adType)
            append(", adSpace ")
            append(adSpace)
        }

        /**
         * Yields text such as "Rule R with metric M doesn't match <metrics> by <value>", with the
         * metrics and the value in their toString forms.
         */
        @JvmStatic
        fun ruleNotMatchingMessage(
            rule: CappingRule,
            condition: RuleCondition,
            metrics: CappingMetrics,
        ) = buildString {
            append("Rule ")
            append(rule.name)
            append(" with metric ")
            append(condition.metric.name)
            append(" doesn't match ")
            append(metrics)
            append(" by ")
            append(condition.value)
        }

        @JvmStatic
        fun conditionMatchMessage(
            rule: CappingRule,
            condition: RuleCondition,
            metrics: CappingMetrics,
        ) = buildString {
            append("Condition of rule ")
            append(rule.name)
            append(" with metric ")
            append(condition.metric.name)
            append(" matches ")
            append(metrics)
            append(" by ")
            append(condition.value)
        }

        @JvmStatic
        fun ruleMatchesMessage(
            rule: CappingRule,
        ) = buildString {
            append("Rule ")
            append(rule.name)
            append(" matches.")
        }

        @JvmStatic
        fun alwaysAppliesMessage(
            rule: CappingRule,
        ) = buildString {
            append("Rule ")
            append(rule.name)
            append(" always applies by having no conditions")
        }
    }

}
