/*
 * Builds an error log line for an AppLovin rewarded ad from its describe text, the failing
 * callback, and the MaxError formatted by AdInfoFormatter.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import com.applovin.mediation.MaxError;

import kotlin.jvm.functions.Function0;

public final class ZoneAdErrorLogMessage implements Function0 {
    public final int kind;
    public final AppLovinRewardedAd owner;
    public final MaxError error;

    public ZoneAdErrorLogMessage(AppLovinRewardedAd owner, MaxError error, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.error = error;
    }

    @Override
    public final Object invoke() {
        String str;
        MaxError error = this.error;
        AppLovinRewardedAd owner = this.owner;
        // The switch only chooses the callback name, onAdLoadFailed for kind 0 and
        // onAdDisplayFailed otherwise; the shared return after it assembles the line, so both
        // cases format the error the same way.
        switch (this.kind) {
            case 0:
                AdInstanceCache cache = AppLovinRewardedAd.Companion;
                str = "onAdLoadFailed";
                break;
            default:
                AdInstanceCache cache2 = AppLovinRewardedAd.Companion;
                str = "onAdDisplayFailed";
                break;
        }
        return owner.describe() + " " + str + " with error: " + AdInfoFormatter.formatError(error);
    }
}
