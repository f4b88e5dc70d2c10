/*
 * Wraps a waterfall failure as a no-argument Function0 that produces a failure message on demand,
 * with the stored index choosing which class formats it.
 */
package com.drabenex.xmediator.core.domain.adprovider.waterfall;

import com.drabenex.xmediator.core.domain.waterfall.actions.WaterfallResolverExtraTime;
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallOutcome;

import kotlin.jvm.functions.Function0;

public final class ResultActionSupplier implements Function0 {
    public final int index;
    public final WaterfallOutcome.WaterfallFailure result;

    public ResultActionSupplier(WaterfallOutcome.WaterfallFailure waterfallFailure, int i) {
        this.index = i;
        this.result = waterfallFailure;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Index 0 uses WaterfallInstanceResolver's formatter; every other value, negative ones
        // included, falls to WaterfallResolverExtraTime.
        switch (this.index) {
            case 0:
                return WaterfallInstanceResolver.failureMessage(this.result);
            default:
                return WaterfallResolverExtraTime.failureMessage(this.result);
        }
    }
}
