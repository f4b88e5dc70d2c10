package com.drabenex.xmediator.core.domain;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * This is a suspend form with the continuation last.
 */
public interface KeyedBlockRunner {
    /**
     * The nullable result may be the coroutine suspension marker rather than a finished value.
     */
    @Nullable
    Object runLocked(@NotNull String key, @NotNull Function1<? super Continuation<? super Unit>, ? extends Object> block, @NotNull Continuation<? super Unit> continuation);
}
