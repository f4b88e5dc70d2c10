package com.drabenex.xmediator.core.domain.waterfall.actions;

import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallResult;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Receives the waterfall outcome: a loaded adapter result, or a failure reported as either failed
 * or closed.
 */
public interface WaterfallResultListener {
    void onClosed(@NotNull WaterfallResult.WaterfallFailure waterfallFailure);

    void onFailed(@NotNull WaterfallResult.WaterfallFailure waterfallFailure);

    @Nullable
    Unit onLoaded(@NotNull WaterfallResult.SuccessAdapterResult successAdapterResult);
}
