/*
 * Defers one of two impression-info calls, to FullscreenAdNotifier or IAFFullscreenLoadable, both
 * receiving the same captured AdapterImpressionInfo.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository.adfactory;

import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterImpressionInfo;

import kotlin.jvm.functions.Function0;

// Dispatches to the lambda body selected by index, passing the captured impression info.
public final class ImpressionInfoInvoker implements Function0 {
    public final AdapterImpressionInfo impressionInfo;
    public final int index;

    /**
     * The info is stored as given, null included, and read only when invoke runs.
     */
    public ImpressionInfoInvoker(AdapterImpressionInfo adapterImpressionInfo, int index) {
        this.index = index;
        this.impressionInfo = adapterImpressionInfo;
    }

    @Override
    public final Object invoke() {
        // Only 0 picks FullscreenAdNotifier; every other index, including negatives, goes to
        // IAFFullscreenLoadable.
        switch (this.index) {
            case 0:
                return FullscreenAdNotifier.impressionInfoLambda(this.impressionInfo);
            default:
                return IAFFullscreenLoadable.impressionInfoLambda(this.impressionInfo);
        }
    }
}
