/*
 * A SessionStatsSource with no data: getCurrentSession always returns null, and flush returns Unit
 * at once without suspending or writing anything.
 */
package com.drabenex.xmediator.core.domain.segmentation.stats;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class EmptySessionStatsSource implements SessionStatsSource {
    @Override
    @Nullable
    public final TimeframeReports getCurrentSession() {
        return null;
    }

    @Override
    @Nullable
    public final Object flush(@NotNull Continuation<? super Unit> continuation) {
        return Unit.INSTANCE;
    }
}
