/*
 * Holds two untyped operands and a long timestamp and, on invoke(), forwards them to one of three
 * static helpers picked by selector. Each branch casts first and second to the types its helper
 * expects, so whoever constructs it must pair the selector with matching objects.
 */
package com.drabenex.xmediator.core.domain.initialization;

import android.content.Context;

import com.drabenex.xmediator.core.api.entities.NetworkInitResult;
import com.drabenex.xmediator.core.domain.initialization.entities.InitializationData;
import com.drabenex.xmediator.core.domain.waterfall.actions.prebid.PrebidResolver;
import com.inmobi.media.o9_2;

import kotlin.jvm.functions.Function0;

public final class InitDeferredResult implements Function0 {
    public final int selector;
    public final Object first;
    public final Object second;
    public final long timestamp;

    public InitDeferredResult(Object first, Object second, long timestamp, int selector) {
        this.selector = selector;
        this.first = first;
        this.second = second;
        this.timestamp = timestamp;
    }

    @Override
    public final Object invoke() {
        // A selector paired with operands of the wrong types fails with ClassCastException only
        // when invoke() runs, not at construction.
        switch (selector) {
            case 0: {
                InitResultBuilder builder = (InitResultBuilder) second;
                long timestamp = this.timestamp;
                return InitResultBuilder.describeNetworkInitResult((NetworkInitResult) first, builder, timestamp);
            }
            case 1: {
                InitializationData data = (InitializationData) second;
                long timestamp = this.timestamp;
                return PrebidResolver.logMessage((PrebidResolver) first, data, timestamp);
            }
            // Any selector other than 0 or 1 lands here and passes first, the Context and the
            // timestamp on to another helper.
            default: {
                Context context = (Context) second;
                long timestamp = this.timestamp;
                return com.inmobi.media.q_2.a((o9_2) first, context, timestamp);
            }
        }
    }
}
