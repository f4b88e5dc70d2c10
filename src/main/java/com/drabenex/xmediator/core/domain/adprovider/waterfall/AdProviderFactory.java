/*
 * Declares a single factory operation that builds a WaterfallLoader from an id, a request string,
 * a notifier and a cache type, plus a banner size that may be null.
 */
package com.drabenex.xmediator.core.domain.adprovider.waterfall;

import com.drabenex.xmediator.core.api.Banner;
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdCacheType;
import com.drabenex.xmediator.core.domain.tracking.NotifierService;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AdProviderFactory {
    @NotNull
    WaterfallLoader createProvider(@NotNull String id2, @NotNull String request, @NotNull NotifierService notifier, @Nullable Banner.Size bannerSize, @NotNull AdCacheType cacheType);
}
