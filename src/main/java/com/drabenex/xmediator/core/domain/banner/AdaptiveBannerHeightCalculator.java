/*
 * Maps a width to a banner height, or to 0 while the AdMob adaptive banner toggle is off.
 */
package com.drabenex.xmediator.core.domain.banner;

import com.drabenex.xmediator.core.utils.XMediatorToggles;

import rounding.DoubleRounder;

public final class AdaptiveBannerHeightCalculator implements HeightCalculator {
    @Override
    public final int calculateHeight(int width) {
        if (!XMediatorToggles.INSTANCE.isAdMobAdaptiveBannerEnabled$com_weldedor_android_xmediator_core()) {
            return 0;
        }
        // Bands by width: 728 gives 90, 640 gives 81, 585 gives 75, 450 gives 68 and 320 gives 50,
        // with the proportional bands passed through DoubleRounder.round.
        return width > 655 ? DoubleRounder.round((width / 728.0f) * 90) : width > 632 ? 81 : width > 526 ? DoubleRounder.round((width / 468.0f) * 60) : width > 432 ? 68 : DoubleRounder.round((width / 320.0f) * 50);
    }
}
