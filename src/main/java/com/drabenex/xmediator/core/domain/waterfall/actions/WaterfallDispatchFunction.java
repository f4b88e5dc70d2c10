/*
 * Captures a duration and, when invoked, builds one of two extra-time log messages that describe
 * it.
 */
package com.drabenex.xmediator.core.domain.waterfall.actions;

import kotlin.time.Duration;

import kotlin.jvm.functions.Function0;

public final class WaterfallDispatchFunction implements Function0 {
    /**
     * Kind 0 produces WaterfallResolverExtraTime's starting message; any other value produces
     * ExtraTimeTimeoutWaiter's waiting-for-timeout message for the same duration.
     */
    public final int kind;
    public final Duration request;

    public WaterfallDispatchFunction(Duration durationConverter, int kind) {
        this.kind = kind;
        this.request = durationConverter;

    }

    // The kind selects which extra-time message is built.
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return WaterfallResolverExtraTime.startingExtraTimeMessage(this.request);
            default:
                return ExtraTimeTimeoutWaiter.waitingForTimeoutMessage(this.request);
        }
    }
}
