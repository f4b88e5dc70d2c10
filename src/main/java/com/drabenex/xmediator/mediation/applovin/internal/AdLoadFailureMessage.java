/*
 * Builds a load-failure log line for the native adapter from a MaxError, passed through the
 * owner's buildLogMessage.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import com.applovin.mediation.MaxError;

import kotlin.jvm.functions.Function0;

public final class AdLoadFailureMessage implements Function0 {
    public final int kind;
    public final ApplovinNativeAdapter owner;
    public final MaxError error;

    public AdLoadFailureMessage(ApplovinNativeAdapter owner, MaxError error, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.error = error;
    }

    @Override
    public final Object invoke() {
        String message;
        // Kind 0 reports the error code and message, so code -5 with message Timeout gives Fail to
        // Load. { Code: -5, Message: Timeout }; every other kind reports the error's waterfall
        // instead.
        switch (this.kind) {
            case 0:
                message = "Fail to Load. { Code: " + error.getCode() + ", Message: " + error.getMessage() + " }";
                return owner.buildLogMessage(message);
            default:
                message = "Failed: " + error.getWaterfall();
                return owner.buildLogMessage(message);
        }
    }
}
