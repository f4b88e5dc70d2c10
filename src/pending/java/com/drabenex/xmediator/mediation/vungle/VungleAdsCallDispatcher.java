/*
 * Maps an integer kind and one string value to a result produced when invoke is called. Kinds 0
 * and 1 build a text here by prefixing the value. Every other kind hands the value unchanged to a
 * static method on another class and returns whatever that method returns, so the result type is
 * Object rather than String.
 */
package com.drabenex.xmediator.mediation.vungle;

import com.inmobi.media.gi;
import com.weldedor.android.xmediator.core.api.AppOpenAds;
import com.weldedor.android.xmediator.core.api.BannerAds;
import com.weldedor.android.xmediator.core.api.InterstitialAds;
import com.weldedor.android.xmediator.core.api.NativeAds;
import com.weldedor.android.xmediator.core.api.RewardedAds;

import io.bidmachine.iab.bridge.JsBridgeHandler;

import kotlin.jvm.functions.Function0;

// Produces a message for the given value; kind selects which formatter is used.
public final class VungleAdsCallDispatcher implements Function0 {
    /**
     * Dispatch key with 23 explicit cases from 0 to 21 plus the default. Unknown or negative
     * values fall to the default call.
     */
    public final int kind;
    /**
     * Passed unchanged to the chosen branch and never validated here.
     */
    public final String value;

    public VungleAdsCallDispatcher(String str, int kind) {
        this.kind = kind;
        this.value = str;
    }

    @Override
    public final Object invoke() {
        // A lookup is run on every call, and nothing is cached between calls.
        switch (this.kind) {
            // For example, kind 0 with value "abc" returns "onBidTokenCollected: abc". A null
            // value prints as "null".
            case 0:
                return "onBidTokenCollected: " + this.value;
            case 1:
                return "onBidTokenError: " + this.value;
            // From here on, this class adds no formatting of its own, and the returned object
            // comes straight from the called method.
            case 2:
                return AppOpenAds.c(this.value);
            case 3:
                return AppOpenAds.a(this.value);
            case 4:
                return AppOpenAds.b(this.value);
            case 5:
                return BannerAds.d(this.value);
            case 6:
                return BannerAds.e(this.value);
            case 7:
                return BannerAds.c(this.value);
            case 8:
                return BannerAds.b(this.value);
            case 9:
                return BannerAds.a(this.value);
            case 10:
                return BannerAds.f(this.value);
            case 11:
                return InterstitialAds.c(this.value);
            case 12:
                return InterstitialAds.b(this.value);
            case 13:
                return InterstitialAds.a(this.value);
            case 14:
                return NativeAds.c(this.value);
            case 15:
                return NativeAds.d(this.value);
            case 16:
                return NativeAds.a(this.value);
            case 17:
                return NativeAds.b(this.value);
            case 18:
                return RewardedAds.b(this.value);
            case 19:
                return RewardedAds.a(this.value);
            case 20:
                return RewardedAds.c(this.value);
            case 21:
                return JsBridgeHandler.c(this.value);
            // Catch-all branch, so any kind above 21 or below 0 is routed here rather than
            // rejected.
            default:
                return gi.l(this.value);
        }
    }
}
