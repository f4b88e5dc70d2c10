/*
 * Maps a width to a banner height, or to 0 while the AppLovin adaptive banner toggle is off.
 */
package com.drabenex.xmediator.core.domain.banner;

import com.drabenex.xmediator.core.utils.XMediatorToggles;

import rounding.DoubleRounder;

public final class AppLovinAdaptiveHeight implements HeightCalculator {
    @Override
    public final int calculateHeight(int width) {
        if (!XMediatorToggles.INSTANCE.isAppLovinAdaptiveBannerEnabled$com_weldedor_android_xmediator_core()) {
            return 0;
        }
        // Widths of 600 and up are divided by about 8.09, 451 to 599 by 7.8 and anything smaller
        // by 6.4, so 468 gives 60 and 320 gives 50.
        return width >= 600 ? DoubleRounder.round(width / 8.088889f) : width > 450 ? DoubleRounder.round(width / (351.0f / 45.0f)) : DoubleRounder.round(width / (64.0f / 10.0f));
    }
}
