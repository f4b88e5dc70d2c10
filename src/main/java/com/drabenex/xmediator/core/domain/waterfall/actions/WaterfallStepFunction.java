/*
 * Pairs a WaterfallAction with resolution info for one instance and builds a per-step log message
 * only when invoked. The same owner and context are passed unchanged to every static message
 * builder.
 */
package com.drabenex.xmediator.core.domain.waterfall.actions;

import kotlin.jvm.functions.Function0;

public final class WaterfallStepFunction implements Function0 {
    /**
     * Values 0 to 3 select the started, succeeded, failed and timed-out messages in that order;
     * any other value, including negatives, selects the skipped message.
     */
    public final int kind;
    public final WaterfallAction owner;
    public final WaterfallInstanceResolutionInfo context;

    public WaterfallStepFunction(WaterfallAction waterfallAction, WaterfallInstanceResolutionInfo waterfallInstanceResolutionInfo, int kind) {
        this.kind = kind;
        this.owner = waterfallAction;
        this.context = waterfallInstanceResolutionInfo;

    }

    // The kind selects which step message is built for the instance.
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Example: kind 2 returns loadFailedMessage, while kinds 4 and 7 both return
        // loadSkippedMessage.
        switch (this.kind) {
            case 0:
                return WaterfallAction.loadStartedMessage(this.owner, this.context);
            case 1:
                return WaterfallAction.loadSucceededMessage(this.owner, this.context);
            case 2:
                return WaterfallAction.loadFailedMessage(this.owner, this.context);
            case 3:
                return WaterfallAction.loadTimedOutMessage(this.owner, this.context);
            default:
                return WaterfallAction.loadSkippedMessage(this.owner, this.context);
        }
    }
}
