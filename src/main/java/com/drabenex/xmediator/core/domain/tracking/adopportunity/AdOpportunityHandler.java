/*
 * Handler contract for ad opportunity events, declared as a Kotlin suspend function.
 */
package com.drabenex.xmediator.core.domain.tracking.adopportunity;

import com.drabenex.xmediator.core.api.entities.AdOpportunityEvent;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AdOpportunityHandler {

    /**
     * The Continuation argument and nullable Object return follow Kotlin's suspend calling
     * convention, where the result may be a suspension marker.
     */
    @Nullable
    Object handle(
        @NotNull AdOpportunityEvent event,
        @NotNull Continuation<? super Unit> continuation
    );
}
