/*
 * Wraps one of two CappingDtoMapper message builders for a MetricDto as a Kotlin Function0, so the
 * log text is built only when invoke() runs.
 */
package com.drabenex.xmediator.core.domain.capping.infrastructure;

import com.drabenex.xmediator.core.infrastructure.dto.MetricDto;

import kotlin.jvm.functions.Function0;

public final class CappingDtoParser implements Function0 {
    // Chooses which message supplier invoke() runs.
    public final int selector;
    public final MetricDto metricDto;

    public CappingDtoParser(MetricDto metricDto, int i) {
        this.selector = i;
        this.metricDto = metricDto;
    }

    @Override
    public final Object invoke() {
        // Selector 0 builds the unknown-metric message; any other value, negatives included,
        // builds the invalid-metric-matcher message.
        switch (this.selector) {
            case 0:
                return CappingDtoMapper.unknownMetricMessage(this.metricDto);
            default:
                return CappingDtoMapper.invalidMetricMatcherMessage(this.metricDto);
        }
    }
}
