/*
 * Contract for applying a CappingConfig in the Kotlin suspend calling form: the caller passes a
 * Continuation and gets back an Object holding either the result or a suspension marker.
 */
package com.drabenex.xmediator.core.domain.capping.domain.initializer;

import com.drabenex.xmediator.core.domain.capping.domain.entities.CappingConfig;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface CappingInitializer {
    @Nullable
    Object initialize(@NotNull CappingConfig cappingConfig, @NotNull Continuation<? super Unit> continuation);
}
