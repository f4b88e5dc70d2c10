/*
 * Wraps one of two CappingDtoMapper message builders for a TimespanDto as a Kotlin Function0, so
 * the log text is built only when invoke() runs.
 */
package com.drabenex.xmediator.core.domain.capping.infrastructure;

import com.drabenex.xmediator.core.infrastructure.dto.TimespanDto;

import kotlin.jvm.functions.Function0;

public final class CappingRuleParser implements Function0 {
    // Chooses which message supplier invoke() runs.
    public final int selector;
    public final TimespanDto timespanDto;

    public CappingRuleParser(TimespanDto timespanDto, int i) {
        this.selector = i;
        this.timespanDto = timespanDto;
    }

    @Override
    public final Object invoke() {
        // Selector 0 builds the invalid-timespan-period message; any other value, negatives
        // included, builds the unknown-timespan message.
        switch (this.selector) {
            case 0:
                return CappingDtoMapper.invalidTimespanPeriodMessage(this.timespanDto);
            default:
                return CappingDtoMapper.unknownTimespanMessage(this.timespanDto);
        }
    }
}
