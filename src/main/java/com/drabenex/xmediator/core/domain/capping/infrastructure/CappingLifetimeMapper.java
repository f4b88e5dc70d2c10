/*
 * Wraps one of two CappingRuleMatcher message builders for a CappingRule as a Kotlin Function0, so
 * the log text is built only when invoke() runs.
 */
package com.drabenex.xmediator.core.domain.capping.infrastructure;

import com.drabenex.xmediator.core.domain.capping.domain.entities.CappingRule;

import kotlin.jvm.functions.Function0;

public final class CappingLifetimeMapper implements Function0 {
    // Chooses which message supplier invoke() runs.
    public final int selector;
    public final CappingRule rule;

    public CappingLifetimeMapper(CappingRule cappingRule, int i) {
        this.selector = i;
        this.rule = cappingRule;
    }

    @Override
    public final Object invoke() {
        // Selector 0 builds the always-applies message; any other value, negatives included,
        // builds the rule-matches message.
        switch (this.selector) {
            case 0:
                return CappingRuleMatcher.alwaysAppliesMessage(this.rule);
            default:
                return CappingRuleMatcher.ruleMatchesMessage(this.rule);
        }
    }
}
