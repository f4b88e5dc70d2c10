/*
 * Produces a failure description from a captured Either when invoke() runs; the selector picks one
 * of two delegated formatters or an inline message.
 */
package com.drabenex.xmediator.core.domain.initialization;

import com.drabenex.xmediator.core.domain.core.Either;
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError;
import com.drabenex.xmediator.core.domain.waterfall.actions.WaterfallAction;

import kotlin.jvm.functions.Function0;

public final class InitResolveErrorSupplier implements Function0 {
    public final int selector;
    public final Either either;

    public InitResolveErrorSupplier(Either either, int selector) {
        this.selector = selector;
        this.either = either;
    }

    @Override
    public final Object invoke() {
        switch (selector) {
            case 0:
                return InitializeCoroutine.formatInitFailure(either);
            case 1:
                return WaterfallAction.describeWaterfallFailure(either);
            case 2:
                // Requires either to be an Either.Error holding an AdapterLoadError; a success
                // value or another error type throws ClassCastException here.
                return "Failed to resolve ad request: " + ((AdapterLoadError) ((Either.Error) either).getError()).getMessage();
            // Gives the same output as case 2, so selectors 3, 4 or -1 behave exactly like 2.
            default:
                return "Failed to resolve ad request: " + ((AdapterLoadError) ((Either.Error) either).getError()).getMessage();
        }
    }
}
