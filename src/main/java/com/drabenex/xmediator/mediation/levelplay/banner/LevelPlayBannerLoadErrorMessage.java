/*
 * Formats an ad load failure for the format chosen by case index: 0 is banner, 1 interstitial, and
 * any other value rewarded. Each message is followed by the error's string form.
 */
package com.drabenex.xmediator.mediation.levelplay.banner;

import com.unity3d.mediation.LevelPlayAdError;

import kotlin.jvm.functions.Function0;

public final class LevelPlayBannerLoadErrorMessage implements Function0 {
    public final int caseIndex;
    public final LevelPlayAdError error;

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        LevelPlayAdError levelPlayAdError;
        switch (this.caseIndex) {
            case 0:
                levelPlayAdError = this.error;
                // Concatenation turns a null error into the text "null" rather than throwing.
                return "~Banner onAdLoadFailed: " + levelPlayAdError;
            case 1:
                levelPlayAdError = this.error;
                return "~Interstitial onAdLoadFailed: " + levelPlayAdError;
            default:
                levelPlayAdError = this.error;
                // The rewarded prefix is "#", not the "~" used for banner and interstitial.
                return "#Rewarded onAdLoadFailed: " + levelPlayAdError;
        }
    }

    public LevelPlayBannerLoadErrorMessage(LevelPlayAdError levelPlayAdError, int i) {
        this.caseIndex = i;
        this.error = levelPlayAdError;
    }
}
