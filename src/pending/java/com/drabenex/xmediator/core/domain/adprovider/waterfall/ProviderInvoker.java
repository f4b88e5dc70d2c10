/*
 * Produces a log message on demand from one of thirty no-argument static message methods, picked
 * by an index fixed at construction. Indexes 0 to 28 each have their own case, and any other
 * value, negative ones included, goes to CacheStore.emptyMessage. Nothing is cached, so every call
 * to invoke calls the method again.
 */
package com.drabenex.xmediator.core.domain.adprovider.waterfall;

import com.drabenex.xmediator.core.domain.banner.BannerLoadableListener;
import com.drabenex.xmediator.core.domain.banner.BannerShowListener;
import com.drabenex.xmediator.core.domain.banner.ViewabilityLayout;
import com.drabenex.xmediator.core.domain.banner.impressiontracking.ImpressionTracker3;
import com.drabenex.xmediator.core.domain.banner.impressiontracking.TimedImpressionTracker;
import com.drabenex.xmediator.core.domain.banner.impressiontracking.ViewImpressionTracker;
import com.drabenex.xmediator.core.domain.cache.AdCacheFactory;
import com.drabenex.xmediator.core.domain.cache.CacheStore;

import kotlin.jvm.functions.Function0;

public final class ProviderInvoker implements Function0 {
    /**
     * This index is final and never range-checked, so an out-of-range value quietly yields the
     * CacheStore message instead of failing.
     */
    public final int index;

    public ProviderInvoker(int i) {
        this.index = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.index) {
            // 0 and 1 come from the waterfall loader and the result mapper.
            case 0:
                return WaterfallLoader.startMessage();
            case 1:
                return WaterfallResultMapper.mappingMessage();
            // 2 to 4 are the BannerLoadableListener load messages.
            case 2:
                return BannerLoadableListener.loadingMessage();
            case 3:
                return BannerLoadableListener.loadedMessage();
            case 4:
                return BannerLoadableListener.failedMessage();
            // 5 to 7 come from ViewImpressionTracker, 8 to 10 from TimedImpressionTracker and 11
            // to 13 from ImpressionTracker3.
            case 5:
                return ViewImpressionTracker.startedMessage();
            case 6:
                return ViewImpressionTracker.pausedMessage();
            case 7:
                return ViewImpressionTracker.stoppedMessage();
            case 8:
                return TimedImpressionTracker.visibleMessage();
            case 9:
                return TimedImpressionTracker.hiddenMessage();
            case 10:
                return TimedImpressionTracker.impressionMessage();
            case 11:
                return ImpressionTracker3.attachedMessage();
            case 12:
                return ImpressionTracker3.detachedMessage();
            case 13:
                return ImpressionTracker3.trackedMessage();
            // 14 and 15 are BannerShowListener messages, and 16 to 19 are ViewabilityLayout
            // messages.
            case 14:
                return BannerShowListener.shownMessage();
            case 15:
                return BannerShowListener.showFailedMessage();
            case 16:
                return ViewabilityLayout.attachedMessage();
            case 17:
                return ViewabilityLayout.detachedMessage();
            case 18:
                return ViewabilityLayout.visibleMessage();
            case 19:
                return ViewabilityLayout.hiddenMessage();
            // 20 to 28 all come from AdCacheFactory; callers depend on these exact numbers, so
            // renumbering a case changes which message an existing caller gets.
            case 20:
                return AdCacheFactory.storedMessage();
            case 21:
                return AdCacheFactory.clearedMessage();
            case 22:
                return AdCacheFactory.createdMessage();
            case 23:
                return AdCacheFactory.hitMessage();
            case 24:
                return AdCacheFactory.missMessage();
            case 25:
                return AdCacheFactory.enabledMessage();
            case 26:
                return AdCacheFactory.disabledMessage();
            case 27:
                return AdCacheFactory.expiredMessage();
            case 28:
                return AdCacheFactory.evictedMessage();
            // The default also serves as the case for index 29.
            default:
                return CacheStore.emptyMessage();
        }
    }
}
