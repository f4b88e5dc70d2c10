/*
 * Declares the contract for loading an ad from an AdLoadRequest through a Kotlin coroutine
 * continuation. The outcome is an Either whose left side is an AdLoadError and whose right side is
 * a WaterfallResult2. A separate call reports a failure for an ad type given as a string.
 */
package com.drabenex.xmediator.core.domain.adprovider;

import com.drabenex.xmediator.core.domain.core.Either;
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdLoadRequest;
import com.drabenex.xmediator.core.domain.waterfall.entities.result.AdLoadError;
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallResult2;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AdRequestHandler {
    /**
     * This is the Java form of a Kotlin suspend function. The Nullable Object return is either the
     * finished Either or the coroutine suspension marker, in which case the Either is delivered
     * later through the continuation.
     */
    @Nullable
    Object loadAd(@NotNull AdLoadRequest adLoadRequest, @NotNull Continuation<? super Either<? extends AdLoadError, ? extends WaterfallResult2>> continuation);

    void reportFailure(@NotNull String adType);
}
