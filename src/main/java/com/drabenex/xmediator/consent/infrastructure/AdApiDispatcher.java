/*
 * Builds one log message from a key and a value, but only when invoke runs, not at construction.
 * The kind chosen at construction fixes which formatter gets the pair. Kind 0 builds its text
 * here, and the other kinds pass both strings to Banner, HostSelector or one of the ad-type
 * classes.
 */
package com.drabenex.xmediator.consent.infrastructure;

import com.drabenex.xmediator.core.api.Banner;
import com.drabenex.xmediator.core.infrastructure.api.interceptors.hostswitch.HostSelector;
import com.weldedor.android.xmediator.core.api.AppOpenAds;
import com.weldedor.android.xmediator.core.api.BannerAds;
import com.weldedor.android.xmediator.core.api.InterstitialAds;
import com.weldedor.android.xmediator.core.api.RewardedAds;

import kotlin.jvm.functions.Function0;

public final class AdApiDispatcher implements Function0<Object> {
    /**
     * Picks the message in invoke. Kind 0 is built locally, 1 to 6 go to named formatters, and any
     * other value, negatives included, falls to RewardedAds.
     */
    public final int kind;
    public final String key;
    public final String value;

    /**
     * The argument order is key, value, then kind, which differs from the field order.
     */
    public AdApiDispatcher(String str, String str2, int i) {
        this.kind = i;
        this.key = str;
        this.value = str2;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        String str = this.key;
        String str2 = this.value;
        switch (i) {
            case 0:
                // Example: key "level" and value "7" give "Key Changed: level with value: 7"; a
                // null key or value prints as "null".
                return "Key Changed: " + str + " with value: " + str2;
            case 1:
                return Banner.loadCalledMessage(str, str2);
            case 2:
                return HostSelector.unmatchedHostsMessage(str, str2);
            case 3:
                return HostSelector.switchingMessage(str, str2);
            case 4:
                return AppOpenAds.showWithAdSpaceLogMessage(str, str2);
            case 5:
                return BannerAds.setAdSpaceLogMessage(str, str2);
            case 6:
                return InterstitialAds.showWithAdSpaceMessage(str, str2);
            default:
                return RewardedAds.showWithAdSpaceMessage(str, str2);
        }
    }
}
