/*
 * Builds a log line reporting a detected AppLovin ad type under the given tag, as the tag, then -
 * Detected:, then the type's string form.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import kotlin.jvm.functions.Function0;

public final class DetectedSdkLogMessage implements Function0 {
    public final int kind;
    public final String tag;
    public final AppLovinAdType sdk;

    public DetectedSdkLogMessage(String tag, AppLovinAdType sdk, int kind) {
        this.kind = kind;
        this.tag = tag;
        this.sdk = sdk;
    }

    @Override
    public final Object invoke() {
        String message;
        AppLovinAdType sdk = this.sdk;
        String tag = this.tag;
        // Both branches produce the same text, so kind never changes the result.
        switch (this.kind) {
            case 0:
                message = tag + " - Detected: " + sdk;
                return message;
            default:
                AppLovinRewardedAd.Companion cache = AppLovinRewardedAd.Companion;
                message = tag + " - Detected: " + sdk;
                return message;
        }
    }
}
