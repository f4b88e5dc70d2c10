/*
 * Maps a case index, fixed at construction, to one of thirty constant log messages whose text
 * never depends on runtime data. invoke returns the text for that index. Any index above 28 or
 * below 0 yields the default message about the custom adapter's show call. For a few indices,
 * invoke first reads a static field of another class before returning plain text.
 */
package com.drabenex.xmediator.mediation.inmobi;

import com.drabenex.xmediator.mediation.ironsource.IronSourceBannerAdapter;
import com.drabenex.xmediator.mediation.levelplay.LevelPlayImpressionDataHandler;
import com.drabenex.xmediator.mediation.levelplay.utils.LevelPlayConsentUtils;
import com.drabenex.xmediator.mediation.mintegral.MintegralRewardedAdapter;

import java.util.HashSet;

import kotlin.jvm.functions.Function0;

public final class InMobiLogMessage implements Function0<String> {
    /**
     * Set once in the constructor and never changed, so one instance returns the same message
     * every time.
     */
    public final int caseIndex;

    public InMobiLogMessage(int caseIndex) {
        this.caseIndex = caseIndex;
    }

    @Override // kotlin.jvm.functions.Function0
    public final String invoke() {
        // Some cases read a static field first, which makes sure the owning class is loaded.
        switch (this.caseIndex) {
            case 0:
                return "setLogLevel ERROR";
            case 1:
                return "Initialization: success";
            // Cases 2 and 3 return just "onLoad" and "onDestroy", so the text alone does not say
            // which ad or instance logged it.
            case 2:
                {
                    HashSet activeInstances = IronSourceBannerAdapter.activeInstances;
                    return "onLoad";
                }
            case 3:
                {
                    HashSet activeInstances = IronSourceBannerAdapter.activeInstances;
                    return "onDestroy";
                }
            case 4:
                return "onBannerAdLeftApplication";
            case 5:
                return "onClicked";
            case 6:
                // Cases 6 to 10 name the bidding adapter call that ran. The banner, interstitial
                // and rewarded texts differ only in ad type and in whether load() or onShowed() is
                // named.
                return "Banner bidding adapter load() called";
            case 7:
                return "Interstitial bidding adapter onShowed() called";
            case 8:
                return "Interstitial bidding adapter load() called";
            case 9:
                return "Rewarded bidding adapter load() called";
            case 10:
                return "Rewarded bidding adapter onShowed() called";
            case 11:
                return "IronSource SDK init success";
            case 12:
                {
                    LevelPlayImpressionDataHandler instance = LevelPlayImpressionDataHandler.INSTANCE;
                    return "LevelPlayImpressionDataHandler - Impression will be handled by ad type";
                }
            case 13:
                return "LevelPlay SDK initialized";
            case 14:
                // Cases 14 to 18 share the "~Banner" prefix that the LevelPlay banner and
                // interstitial error messages also use.
                return "~Banner load";
            case 15:
                // This is returned text only; nothing in this class inspects an ad size, so the
                // caller decides when this case applies.
                return "Failed to retrieve adSize, probably due to adaptive.";
            case 16:
                return "~Banner - Resume autorefresh";
            case 17:
                return "~Banner - Pause autorefresh";
            case 18:
                return "~Banner destroy";
            case 19:
                {
                    LevelPlayConsentUtils instance = LevelPlayConsentUtils.INSTANCE;
                    return "acVendorId is null. Not setting hasUserConsent";
                }
            case 20:
                // Cases 20 to 22 are bare phrases with no network or ad type, so the text alone
                // does not identify the adapter.
                return "to load from bid";
            case 21:
                return "to load";
            case 22:
                return "destroy";
            case 23:
                {
                    HashSet activeInstances = MintegralRewardedAdapter.activeInstances;
                    return "MintegralRewardedAdapter#onLoad activity is null";
                }
            case 24:
                {
                    HashSet activeInstances = MintegralRewardedAdapter.activeInstances;
                    return "MintegralRewardedAdapter#onLoad ALREADY_LOADED";
                }
            case 25:
                return "Setting setHasUserConsent with CMP";
            case 26:
                return "InterstitialBidderCustomAdapter#show (fromBid)";
            case 27:
                return "RewardedBidderCustomAdapter#show";
            case 28:
                return "RewardedBidderCustomAdapter#destroy";
            default:
                // The default covers index 29 and any out-of-range value, so a wrong index still
                // returns a message instead of throwing.
                return "InterstitialMediationCustomAdapter#show";
        }
    }
}
