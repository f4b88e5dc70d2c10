/*
 * Formats display failures for three ad formats: case 0 is banner, case 1 interstitial, and any
 * other index rewarded. Each branch appends the error and ad info by string concatenation, so
 * their toString output decides the content and a null prints as "null".
 */
package com.drabenex.xmediator.mediation.levelplay.banner;

import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;

import kotlin.jvm.functions.Function0;

public final class LevelPlayBannerDisplayErrorMessage implements Function0 {
    public final int caseIndex;
    public final LevelPlayAdError error;
    public final LevelPlayAdInfo adInfo;

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        LevelPlayAdError levelPlayAdError;
        LevelPlayAdInfo levelPlayAdInfo;
        switch (this.caseIndex) {
            case 0:
                levelPlayAdError = this.error;
                levelPlayAdInfo = this.adInfo;
                // The banner text labels its values with "error=" and "adInfo=", while the
                // interstitial and rewarded texts separate them with " - ". The rewarded prefix is
                // "#" instead of "~".
                return "~Banner onAdDisplayFailed: error=" + levelPlayAdError + ", adInfo=" + levelPlayAdInfo;
            case 1:
                levelPlayAdError = this.error;
                levelPlayAdInfo = this.adInfo;
                return "~Interstitial onAdDisplayFailed: " + levelPlayAdError + " - " + levelPlayAdInfo;
            default:
                levelPlayAdError = this.error;
                levelPlayAdInfo = this.adInfo;
                return "#Rewarded onAdDisplayFailed: " + levelPlayAdError + " - " + levelPlayAdInfo;
        }
    }

    public LevelPlayBannerDisplayErrorMessage(LevelPlayAdError levelPlayAdError, LevelPlayAdInfo levelPlayAdInfo, int i) {
        this.caseIndex = i;
        this.error = levelPlayAdError;
        this.adInfo = levelPlayAdInfo;
    }
}
