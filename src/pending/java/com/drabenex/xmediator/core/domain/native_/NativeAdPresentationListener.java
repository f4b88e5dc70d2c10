package com.drabenex.xmediator.core.domain.native_;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Suspending hook. It may return a result at once or suspend until the continuation resumes.
 */
public interface NativeAdPresentationListener {
    @Nullable
    Object shouldPresentAd(@NotNull NativeAd nativeAd, @NotNull Continuation<? super Unit> continuation);
}
