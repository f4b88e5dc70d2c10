/*
 * Produces rewarded-adapter log lines on demand, each naming the zoneId from the adapter's
 * loadParams. The variant picks the event: 0 destroy (also printing zoneClaimed), 1 loaded, 2 zone
 * added, 3 already loaded, 4 shown, 5 show failed as no longer available, and anything else an
 * early release of the zone. All values are read when invoke() runs, so the text reflects the
 * adapter's state at logging time rather than at construction.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import app.actions.CommonUtils;

import kotlin.jvm.functions.Function0;

public final class RewardedLifecycleMessage implements Function0 {
    public final int variant;
    /**
     * Must be non-null, since every branch reads its loadParams.zoneId.
     */
    public final AppLovinRewardedAdapter adapter;

    public RewardedLifecycleMessage(AppLovinRewardedAdapter appLovinRewardedAdapter, int i) {
        this.variant = i;
        this.adapter = appLovinRewardedAdapter;
    }

    @Override
    public final Object invoke() {
        AppLovinRewardedAdapter appLovinRewardedAdapter = this.adapter;
        switch (this.variant) {
            case 0:
                AdCache adCache = AppLovinRewardedAdapter.zoneRegistry;
                // wasAdded prints zoneClaimed's string form; for example, zoneId "z1" with the
                // flag true gives "Rewarded onDestroy zoneId: z1 wasAdded: true".
                return "Rewarded onDestroy zoneId: " + appLovinRewardedAdapter.loadParams.zoneId + " wasAdded: " + appLovinRewardedAdapter.zoneClaimed;
            case 1:
                AdCache adCache2 = AppLovinRewardedAdapter.zoneRegistry;
                return "Rewarded onLoaded zoneId: " + appLovinRewardedAdapter.loadParams.zoneId;
            case 2:
                AdCache adCache3 = AppLovinRewardedAdapter.zoneRegistry;
                // Cases 2, 3 and 5 go through CommonUtils.appendTwoStrings, passing a builder
                // already holding the prefix, then the zoneId, then the suffix.
                return CommonUtils.appendTwoStrings(new StringBuilder("Rewarded zoneId: "), appLovinRewardedAdapter.loadParams.zoneId, " was added");
            case 3:
                AdCache adCache4 = AppLovinRewardedAdapter.zoneRegistry;
                return CommonUtils.appendTwoStrings(new StringBuilder("Rewarded zoneId: "), appLovinRewardedAdapter.loadParams.zoneId, " already loaded");
            case 4:
                AdCache adCache5 = AppLovinRewardedAdapter.zoneRegistry;
                return "Rewarded onShowed zoneId: " + appLovinRewardedAdapter.loadParams.zoneId;
            case 5:
                AdCache adCache6 = AppLovinRewardedAdapter.zoneRegistry;
                return CommonUtils.appendTwoStrings(new StringBuilder("Rewarded ShowFailed zoneId: "), appLovinRewardedAdapter.loadParams.zoneId, " NO_LONGER_AVAILABLE");
            default:
                AdCache adCache7 = AppLovinRewardedAdapter.zoneRegistry;
                // Reached for 6 and for every other value outside 0–5.
                return "Early release of zoneId " + appLovinRewardedAdapter.loadParams.zoneId;
        }
    }
}
