/*
 * Offers two entry points for loading a waterfall: one takes a load request with its load context,
 * the other a plain request with its request context.
 */
package com.drabenex.xmediator.core.domain.waterfall;

import com.drabenex.xmediator.core.domain.adprovider.waterfall.WaterfallLoadContext;
import com.drabenex.xmediator.core.domain.adprovider.waterfall.WaterfallRequestContext;
import com.drabenex.xmediator.core.domain.waterfall.entities.request.WaterfallLoadRequest;
import com.drabenex.xmediator.core.domain.waterfall.entities.request.WaterfallRequest;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface WaterfallLoader {
    /**
     * Both methods return a nullable Object, so this contract fixes no result type and callers
     * must cast.
     */
    @Nullable
    Object loadWaterfall(@NotNull WaterfallLoadRequest request, @NotNull WaterfallLoadContext context);

    @Nullable
    Object loadWaterfallRequest(@NotNull WaterfallRequest request, @NotNull WaterfallRequestContext context);
}
