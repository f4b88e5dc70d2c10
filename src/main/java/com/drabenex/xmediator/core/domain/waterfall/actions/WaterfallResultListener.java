/*
 * Receives a waterfall's end state: a loaded success result, or a WaterfallFailure passed to
 * either the failed or the closed method, so the method called tells the two cases apart.
 */
package com.drabenex.xmediator.core.domain.waterfall.actions;

import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallOutcome;

import org.jetbrains.annotations.NotNull;

public interface WaterfallResultListener {
    void onClosed(@NotNull WaterfallOutcome.WaterfallFailure waterfallFailure);

    void onFailed(@NotNull WaterfallOutcome.WaterfallFailure waterfallFailure);

    void onLoaded(@NotNull WaterfallOutcome.SuccessAdapterResult successAdapterResult);
}
