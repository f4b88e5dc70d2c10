/*
 * Binds an AdLoadRequest to one of four static describe or log-message builders, selected by an
 * int at construction. The builder runs each time `invoke` is called. The request is passed along
 * unchanged to the builder.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository;

import com.drabenex.xmediator.core.domain.adprovider.adrepository.adfactory.IAFFullscreenAdRepositoryService;
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdLoadRequest;
import com.drabenex.xmediator.core.domain.adprovider.waterfall.WaterfallAdProvider;

import kotlin.jvm.functions.Function0;

public final class AdRepositoryFactory implements Function0 {
    /**
     * 0 selects the interchangeable repository, 1 the IAF fullscreen service, and 2 the
     * AdRepository2 coroutine. Any other value selects the waterfall provider's request message.
     */
    public final int index;
    public final AdLoadRequest request;

    public AdRepositoryFactory(AdLoadRequest adLoadRequest, int i) {
        this.index = i;
        this.request = adLoadRequest;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return InterchangeableAdRepoService.describeGetAd(this.request);
            case 1:
                return IAFFullscreenAdRepositoryService.getAdLogMessage(this.request);
            case 2:
                return AdRepository2.AdRepositoryGetAdCoroutine.describeGetAd(this.request);
            // Index 3 reaches this branch, as does any out-of-range value such as -1 or 10.
            default:
                return WaterfallAdProvider.RequestMessages.describeRequest(this.request);
        }
    }
}
