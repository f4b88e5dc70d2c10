/*
 * Pairs a WaterfallInstanceResult with an AdResultHandler and passes both to one of five static
 * AdResultHandler methods chosen by an int. The two constructors differ only in parameter order.
 * Passing (handler, result) fixes index 4, while passing (result, handler, index) lets the caller
 * choose the index.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository;

import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallInstanceResult;

import kotlin.jvm.functions.Function0;

public final class ResultProvider implements Function0 {
    public final int index;
    public final WaterfallInstanceResult result;
    public final AdResultHandler handler;

    // Always selects the swapped handling branch
    public ResultProvider(AdResultHandler adResultHandler, WaterfallInstanceResult waterfallInstanceResult) {
        // There is no case 4 label, so this value takes the default branch. That branch calls
        // `handleSwapped` with the handler first.
        this.index = 4;
        this.handler = adResultHandler;
        this.result = waterfallInstanceResult;
    }

    public ResultProvider(WaterfallInstanceResult waterfallInstanceResult, AdResultHandler adResultHandler, int i) {
        this.index = i;
        this.result = waterfallInstanceResult;
        this.handler = adResultHandler;
    }

    @Override
    public final Object invoke() {
        // Cases 0 to 3 pass the result before the handler. For example, index 2 calls
        // `handleWithProvider(result, handler)`.
        switch (this.index) {
            case 0:
                return AdResultHandler.handleWithProviderAgain(this.result, this.handler);
            case 1:
                return AdResultHandler.handleWithProviderRetry(this.result, this.handler);
            case 2:
                return AdResultHandler.handleWithProvider(this.result, this.handler);
            case 3:
                return AdResultHandler.handleWithProviderOnce(this.result, this.handler);
            default:
                // The argument order is reversed here compared with cases 0 to 3, matching
                // `handleSwapped`'s handler-first signature.
                return AdResultHandler.handleSwapped(this.handler, this.result);
        }
    }
}
