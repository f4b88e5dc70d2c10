/*
 * Contract that gathers CappingMetrics for one CappingMetric within a CappingContext, in the
 * Kotlin suspend calling form: the Object returned is either the metrics or a suspension marker.
 */
package com.drabenex.xmediator.core.domain.capping.domain.metrics;

import com.drabenex.xmediator.core.domain.capping.domain.entities.CappingContext;
import com.drabenex.xmediator.core.domain.capping.domain.entities.CappingMetric;
import com.drabenex.xmediator.core.domain.capping.domain.entities.CappingMetrics;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface CappingMetricsCollector {
    @Nullable
    Object collect(@NotNull CappingMetric cappingMetric, @NotNull CappingContext cappingContext, @NotNull Continuation<? super CappingMetrics> continuation);
}
