/*
 * Wraps one of two CappingDtoMapper message builders for a RuleDto as a Kotlin Function0, so the
 * log text is built only when invoke() runs.
 */
package com.drabenex.xmediator.core.domain.capping.infrastructure;

import com.drabenex.xmediator.core.infrastructure.dto.RuleDto;

import kotlin.jvm.functions.Function0;

public final class CappingConfigParser implements Function0 {
    // Chooses which message supplier invoke() runs.
    public final int selector;
    public final RuleDto ruleDto;

    public CappingConfigParser(RuleDto ruleDto, int i) {
        this.selector = i;
        this.ruleDto = ruleDto;
    }

    @Override
    public final Object invoke() {
        // Selector 0 builds the invalid-target message; any other value builds the
        // invalid-rule-conditions message, both taking the same RuleDto.
        switch (this.selector) {
            case 0:
                return CappingDtoMapper.ruleInvalidTargetMessage(this.ruleDto);
            default:
                return CappingDtoMapper.invalidRuleConditionsMessage(this.ruleDto);
        }
    }
}
