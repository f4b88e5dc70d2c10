/*
 * Gives the current session's timeframe reports, which may be null, plus a suspending flush whose
 * result is Unit once done.
 */
package com.drabenex.xmediator.core.domain.segmentation.stats;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface SessionStatsSource {
    @Nullable
    TimeframeReports getCurrentSession();

    @Nullable
    Object flush(@NotNull Continuation<? super Unit> continuation);
}
