/*
 * Captures a rule, one of its conditions and the current metrics, so that CappingRuleMatcher
 * builds a log message about that condition only when invoke() runs. Both builders receive the
 * same three values, and none of them is checked for null here.
 */
package com.drabenex.xmediator.core.domain.capping.infrastructure;

import com.drabenex.xmediator.core.domain.capping.domain.entities.CappingMetrics;
import com.drabenex.xmediator.core.domain.capping.domain.entities.CappingRule;
import com.drabenex.xmediator.core.domain.capping.domain.entities.RuleCondition;

import kotlin.jvm.functions.Function0;

public final class CappingWindowMapper implements Function0 {
    // Chooses which message supplier invoke() runs.
    public final int selector;
    public final CappingRule rule;
    public final RuleCondition condition;
    public final CappingMetrics metrics;

    public CappingWindowMapper(CappingRule cappingRule, RuleCondition ruleCondition, CappingMetrics cappingMetrics, int i) {
        this.selector = i;
        this.rule = cappingRule;
        this.condition = ruleCondition;
        this.metrics = cappingMetrics;
    }

    @Override
    public final Object invoke() {
        // Selector 0 builds the not-matching message; any other value, negatives included, builds
        // the condition-match message.
        switch (this.selector) {
            case 0:
                return CappingRuleMatcher.ruleNotMatchingMessage(this.rule, this.condition, this.metrics);
            default:
                return CappingRuleMatcher.conditionMatchMessage(this.rule, this.condition, this.metrics);
        }
    }
}
