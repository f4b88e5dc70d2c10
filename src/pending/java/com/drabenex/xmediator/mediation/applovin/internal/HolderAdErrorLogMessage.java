/*
 * Builds an error log line for an AdTagSource owner from its describe text, the failing callback,
 * and the MaxError formatted by AdInfoFormatter.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import com.applovin.mediation.MaxError;

import kotlin.jvm.functions.Function0;

public final class HolderAdErrorLogMessage implements Function0 {
    public final int kind;
    public final AdTagSource owner;
    public final MaxError error;

    public HolderAdErrorLogMessage(AdTagSource owner, MaxError error, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.error = error;
    }

    @Override
    public final Object invoke() {
        // Kind 0 reports onAdLoadFailed and every other kind onAdDisplayFailed; the error is
        // formatted at invoke time, not when this object is made.
        switch (this.kind) {
            case 0:
                return owner.describe() + " onAdLoadFailed with error: " + AdInfoFormatter.formatError(error);
            default:
                return owner.describe() + " onAdDisplayFailed with error: " + AdInfoFormatter.formatError(error);
        }
    }
}
