/*
 * Builds a show-failure log message on demand, so the text is only assembled when a logger calls
 * invoke.
 */
package com.drabenex.xmediator.mediation.yandex;

import com.yandex.mobile.ads.common.AdError;

import kotlin.jvm.functions.Function0;

public final class YandexAdErrorMessage implements Function0<String> {
    public final int kind;

    public final AdError adError;

    public YandexAdErrorMessage(AdError adError, int i) {
        this.kind = i;
        this.adError = adError;
    }

    @Override
    public final String invoke() {
        // kind 0 labels the message Interstitial; every other value, including negatives, falls to
        // Rewarded.
        switch (this.kind) {
            case 0:
                return "Interstitial.onAdFailedToShow: Error: " + this.adError.getDescription();
            default:
                return "Rewarded.onAdFailedToShow: Error: " + this.adError.getDescription();
        }
    }
}
