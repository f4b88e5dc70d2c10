/*
 * Binds a WaterfallInstanceResult to one of two static describe methods chosen by an int at
 * construction. Index 0 gives the on-closed description, and any other value gives the not-ready
 * description.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository;

import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallInstanceResult;

import kotlin.jvm.functions.Function0;

public final class WaterfallResultProvider implements Function0 {
    public final int index;
    public final WaterfallInstanceResult result;

    public WaterfallResultProvider(WaterfallInstanceResult waterfallInstanceResult, int i) {
        this.index = i;
        this.result = waterfallInstanceResult;
    }

    @Override
    public final Object invoke() {
        // Nothing is cached, so each call rebuilds the description from the current state of the
        // stored result.
        switch (this.index) {
            case 0:
                return InterchangeableAdRepoService.OnAdClosedLambda.describeClosed(this.result);
            default:
                return InterchangeableLoadResult.describeNotReady(this.result);
        }
    }
}
