/*
 * Defers a message about one LoadResult2 until invoke runs. Kinds 0 to 2 ask Banner for the
 * lid-loaded, loaded or refresh text, and kinds 3 to 5 ask WaterfallLoader for its postbid texts.
 * Any value above 5 or below 0 behaves like 5.
 */
package com.drabenex.xmediator.core.api;

import com.drabenex.xmediator.core.domain.adprovider.waterfall.WaterfallLoader;
import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadResult2;

import kotlin.jvm.functions.Function0;

public final class BannerResultDispatcher implements Function0 {
    public final int kind;
    public final LoadResult2 result;

    /**
     * The result comes first and the kind second, and the result is stored without checks.
     */
    public BannerResultDispatcher(LoadResult2 loadResult2, int i) {
        this.kind = i;
        this.result = loadResult2;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        LoadResult2 loadResult2 = this.result;
        switch (i) {
            case 0:
                return Banner.lidLoadedMessage(loadResult2);
            case 1:
                return Banner.loadedMessage(loadResult2);
            case 2:
                return Banner.refreshMessage(loadResult2);
            case 3:
                return WaterfallLoader.unmatchedPostbidMessage(loadResult2);
            case 4:
                return WaterfallLoader.matchedPostbidMessage(loadResult2);
            default:
                return WaterfallLoader.matchedPostbidLogMessage(loadResult2);
        }
    }
}
