/*
 * Binds a WaterfallInstanceResult.AdResult to one of eight static promise factories, handlers or
 * describe methods chosen by an int at construction. Each `invoke` passes the same stored result
 * to the selected method and returns its output without caching it.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository;

import com.drabenex.xmediator.core.domain.adprovider.adrepository.adfactory.IAFAdPromiseFactory;
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallInstanceResult;

import kotlin.jvm.functions.Function0;

public final class ResultMapperProvider implements Function0 {
    public final int index;
    /**
     * 0 and 1 create FullscreenPromiseFactory promises, and 2 calls AdResultHandler. 3 and 4
     * produce IAF promise-factory messages, 5 and 6 produce AdPromiseFactory descriptions, and any
     * other value produces the cache-observer "added" description.
     */
    public final WaterfallInstanceResult.AdResult adResult;

    public ResultMapperProvider(WaterfallInstanceResult.AdResult adResult, int i) {
        this.index = i;
        this.adResult = adResult;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return FullscreenPromiseFactory.createPromise(this.adResult);
            case 1:
                return FullscreenPromiseFactory.createCallbackPromise(this.adResult);
            case 2:
                return AdResultHandler.handle(this.adResult);
            case 3:
                return IAFAdPromiseFactory.createPromiseFromBestInstanceCacheMessage(this.adResult);
            case 4:
                return IAFAdPromiseFactory.createPromiseFromCallbackValueMessage(this.adResult);
            case 5:
                return AdPromiseFactory.describeBestInstance(this.adResult);
            case 6:
                return AdPromiseFactory.describeCallbackValue(this.adResult);
            // Index 7 reaches this branch, and so does any value outside 0 to 6.
            default:
                return AdRepository2.AdRepositoryCacheObserver.describeAdded(this.adResult);
        }
    }
}
