/*
 * Builds a banner error log line from the owner's describe text, the callback name, and the
 * MaxError formatted by AdInfoFormatter.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import com.applovin.mediation.MaxError;

import kotlin.jvm.functions.Function0;

public final class AdLoadErrorLogMessage implements Function0 {
    public final int kind;
    public final BannerAdapterParams owner;
    public final MaxError error;

    public AdLoadErrorLogMessage(BannerAdapterParams owner, MaxError error, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.error = error;
    }

    @Override
    public final Object invoke() {
        // Kind 0 names onAdLoadFailed; any other kind names onAdDisplayFailed, with the rest of
        // the line identical.
        switch (this.kind) {
            case 0:
                return owner.describe() + " onAdLoadFailed with error: " + AdInfoFormatter.formatError(error);
            default:
                return owner.describe() + " onAdDisplayFailed with error: " + AdInfoFormatter.formatError(error);
        }
    }
}
