/*
 * Wraps one of two static ImpressionNotifier message builders as a Kotlin Function0, so the text
 * is built only when invoke() runs.
 */
package com.drabenex.xmediator.core.domain.banner.impressiontracking;

import kotlin.jvm.functions.Function0;

public final class ResultInvoker implements Function0 {
    // Chooses which message supplier invoke() runs.
    public final int selector;
    public final ImpressionNotifier notifier;

    public ResultInvoker(ImpressionNotifier impressionNotifier, int i) {
        this.selector = i;
        this.notifier = impressionNotifier;
    }

    @Override
    public final Object invoke() {
        // Selector 0 builds the impression result message; every other value, negatives included,
        // falls to the network-recorded message.
        switch (this.selector) {
            case 0:
                return ImpressionNotifier.impressionResultMessage(this.notifier);
            default:
                return ImpressionNotifier.networkRecordedMessage(this.notifier);
        }
    }
}
