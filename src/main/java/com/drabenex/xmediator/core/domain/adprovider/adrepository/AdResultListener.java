/*
 * Declares a single callback that receives one non-null WaterfallInstanceResult.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository;

import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallInstanceResult;

import org.jetbrains.annotations.NotNull;

public interface AdResultListener {
    void onResult(@NotNull WaterfallInstanceResult waterfallInstanceResult);
}
