/*
 * Puts thirty unrelated message or value producers behind one case index and two untyped fields,
 * first and second. invoke casts each field to the type its case expects, so the constructor
 * arguments must match the case; a mismatch throws ClassCastException only when invoke runs, not
 * at construction. Cases 0 to 17 build log text for several ad network adapters, and cases 0 to 2
 * route it through the native adapter's formatMessage. Cases 18 to 29 return whatever a static
 * method of another class returns, unchanged.
 */
package com.drabenex.xmediator.mediation.levelplay.nativead;

import android.content.Context;
import android.view.View;

import androidx.compose.runtime.MutableState;
import androidx.lifecycle.Lifecycle;

import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem;
import com.drabenex.xmediator.core.api.Banner;
import com.drabenex.xmediator.core.domain.banner.impressiontracking.ImpressionResult;
import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadResult2;
import com.drabenex.xmediator.mediation.mintegral.MintegralBannerAdapter;
import com.drabenex.xmediator.mediation.mintegral.adapters.bidder.InterstitialBidderCustomAdapter;
import com.drabenex.xmediator.mediation.mintegral.adapters.bidder.RewardedBidderCustomAdapter;
import com.drabenex.xmediator.mediation.mintegral.adapters.mediation.InterstitialMediationCustomAdapter;
import com.drabenex.xmediator.mediation.mintegral.adapters.mediation.RewardedMediationCustomAdapter;
import com.drabenex.xmediator.mediation.pangle.adapter.bidder.PangleRewardedC2SRender;
import com.drabenex.xmediator.mediation.pangle.adapter.mediation.PangleRewardedAdapter;
import com.drabenex.xmediator.mediation.tappx.mediation.TappxBannerAdapter;
import com.drabenex.xmediator.mediation.tappx.mediation.TappxInterstitialAdapter;
import com.drabenex.xmediator.mediation.tappx.mediation.TappxRewardedAdapter;
import com.drabenex.xmediator.mediation.yandex.YandexBannerAdapter;
import com.drabenex.xmediator.mediation.yandex.YandexParamsModel;
import com.drabenex.xmediator.mediation.yandex.YandexRequestCreator;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.mbridge.msdk.out.MBBannerView;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.strategy.base.BidAdHandler;
import com.mbridge.msdk.out.strategy.base.NonBidAdHandler;
import com.mbridge.msdk.system.MBridgeSDKImpl;
import com.moloco.sdk.internal.B_2;
import com.moloco.sdk.internal.publisher.x_2;
import com.moloco.sdk.publisher.MolocoInitStatus;
import com.moloco.sdk.publisher.MolocoInitializationListener;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.T_2$a;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.T_2$a$a;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.T_2$b;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.W_2;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.e_2;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.w_2$a;
import com.tappx.sdk.android.TappxAdError;
import com.unity3d.ads.UnityAds;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.rewarded.LevelPlayReward;
import com.weldedor.android.xmediator.core.api.BannerAds;
import com.weldedor.android.xmediator.core.banner.BannerAd;
import com.yandex.mobile.ads.common.AdRequestError;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class LevelPlayNativeMessage implements Function0 {
    /**
     * Picks the branch. Values 0 to 28 each have their own case, and every other value goes to the
     * default.
     */
    public final int caseIndex;
    /**
     * Its type depends on caseIndex: for example, the native adapter in cases 0 to 2, the reward
     * in case 3, and the ad unit id string in case 17.
     */
    public final Object first;
    /**
     * Read by every case and cast to an error, ad info, ids, context, params model or another type
     * as the case requires.
     */
    public final Object second;

    public LevelPlayNativeMessage(int caseIndex, Object first, Object second) {
        this.caseIndex = caseIndex;
        this.first = first;
        this.second = second;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Used only by cases 25 and 26, which store the delegate's result before returning it.
        Object bannerViewLayoutWith;
        switch (this.caseIndex) {
            case 0:
                {
                    // The exception is used without a null check, so a null second throws
                    // NullPointerException at getClass.
                    Exception exception = (Exception) this.second;
                    String message = "Render view failed: Exception: " + exception.getClass().getSimpleName()
                            + " | message " + exception.getMessage();
                    // The final text comes from the native adapter's formatMessage; cases 0 to 2
                    // all end this way.
                    return ((LevelPlayNativeAdapter) this.first).formatMessage(message);
                }
            case 1:
                {
                    IronSourceError error = (IronSourceError) this.second;
                    // Unlike case 0, a null error is tolerated here, and both code and message
                    // print as "null". Example: code 508 with message "No fill" gives "Fail to
                    // load. { code: 508, Message: No fill }".
                    String message = "Fail to load. { code: "
                            + (error != null ? Integer.valueOf(error.getErrorCode()) : null)
                            + ", Message: " + (error != null ? error.getErrorMessage() : null) + " }";
                    return ((LevelPlayNativeAdapter) this.first).formatMessage(message);
                }
            case 2:
                {
                    // The ad info is joined by concatenation, so a null value prints "null" rather
                    // than failing.
                    String message = "Impression { ad_info: " + (AdInfo) this.second;
                    return ((LevelPlayNativeAdapter) this.first).formatMessage(message);
                }
            case 3:
                return "#Rewarded onAdRewarded: " + (LevelPlayReward) this.first + " - " + (LevelPlayAdInfo) this.second;
            case 4:
                {
                    MintegralBannerAdapter adapter = (MintegralBannerAdapter) this.first;
                    // Each id comes from its own read of the field with its own null check, so a
                    // missing view prints "null" for both ids. Example: creative id "c1" and
                    // request id "r1" give "onLoadSuccessed creativeId c1 requestId: r1 for "
                    // followed by the ids' text.
                    MBBannerView bannerView = adapter.bannerView;
                    StringBuilder builder = new StringBuilder("onLoadSuccessed creativeId ")
                            .append(bannerView != null ? bannerView.getCreativeIdWithUnitId() : null)
                            .append(" requestId: ");
                    bannerView = adapter.bannerView;
                    return builder.append(bannerView != null ? bannerView.getRequestId() : null).append(" for ")
                            .append((MBridgeIds) this.second).toString();
                }
            case 5:
                // The consent status is queried from the SDK object at invoke time, using the
                // Context held in second.
                return "Init: Success with consent status : "
                        + ((MBridgeSDKImpl) this.first).getConsentStatus((Context) this.second);
            case 6:
                {
                    // Cases 6 to 9 repeat the case 4 pattern against each adapter's ad handler.
                    // Only the event word differs: "onResourceLoadSuccess" for interstitial and
                    // "onVideoLoadSuccess" for rewarded.
                    InterstitialBidderCustomAdapter adapter = (InterstitialBidderCustomAdapter) this.first;
                    BidAdHandler handler = adapter.adHandler;
                    StringBuilder builder = new StringBuilder("onResourceLoadSuccess creativeId ")
                            .append(handler != null ? handler.getCreativeIdWithUnitId() : null)
                            .append(" requestId: ");
                    handler = adapter.adHandler;
                    return builder.append(handler != null ? handler.getRequestId() : null).append(" for ")
                            .append((MBridgeIds) this.second).toString();
                }
            case 7:
                {
                    RewardedBidderCustomAdapter adapter = (RewardedBidderCustomAdapter) this.first;
                    BidAdHandler handler = adapter.adHandler;
                    StringBuilder builder = new StringBuilder("onVideoLoadSuccess creativeId ")
                            .append(handler != null ? handler.getCreativeIdWithUnitId() : null)
                            .append(" requestId: ");
                    handler = adapter.adHandler;
                    return builder.append(handler != null ? handler.getRequestId() : null).append(" for ")
                            .append((MBridgeIds) this.second).toString();
                }
            case 8:
                {
                    InterstitialMediationCustomAdapter adapter = (InterstitialMediationCustomAdapter) this.first;
                    NonBidAdHandler handler = adapter.adHandler;
                    StringBuilder builder = new StringBuilder("onResourceLoadSuccess creativeId ")
                            .append(handler != null ? handler.getCreativeIdWithUnitId() : null)
                            .append(" requestId: ");
                    handler = adapter.adHandler;
                    return builder.append(handler != null ? handler.getRequestId() : null).append(" for ")
                            .append((MBridgeIds) this.second).toString();
                }
            case 9:
                {
                    RewardedMediationCustomAdapter adapter = (RewardedMediationCustomAdapter) this.first;
                    NonBidAdHandler handler = adapter.adHandler;
                    StringBuilder builder = new StringBuilder("onVideoLoadSuccess creativeId ")
                            .append(handler != null ? handler.getCreativeIdWithUnitId() : null)
                            .append(" requestId: ");
                    handler = adapter.adHandler;
                    return builder.append(handler != null ? handler.getRequestId() : null).append(" for ")
                            .append((MBridgeIds) this.second).toString();
                }
            case 10:
                {
                    // Case 10 null-checks the reward item and prints "null" for both name and
                    // amount, while case 11 dereferences it directly and throws on null. Example:
                    // tag "P", name "coins" and amount 10 give "P: onUserEarnedReward coins 10".
                    StringBuilder builder = new StringBuilder().append(((PangleRewardedC2SRender) this.first).tag)
                            .append(": onUserEarnedReward ");
                    PAGRewardItem item = (PAGRewardItem) this.second;
                    return builder.append(item != null ? item.getRewardName() : null).append(' ')
                            .append(item != null ? Integer.valueOf(item.getRewardAmount()) : null).toString();
                }
            case 11:
                {
                    String tag = ((PangleRewardedAdapter) this.first).tag;
                    PAGRewardItem item = (PAGRewardItem) this.second;
                    return tag + ": onUserEarnedReward " + item.getRewardName() + " " + item.getRewardAmount();
                }
            case 12:
                // Case 12 uses the error's own string form. Cases 13 and 14 instead print its enum
                // ordinal as the code and its constant name as the message; for example, an error
                // at ordinal 2 prints "Code: 2".
                return ((TappxBannerAdapter) this.first).tag + ": onFailedToLoad " + (TappxAdError) this.second;
            case 13:
                {
                    String tag = ((TappxInterstitialAdapter) this.first).tag;
                    TappxAdError error = (TappxAdError) this.second;
                    return tag + ": load fail Code: " + error.ordinal() + " Message: " + error.name();
                }
            case 14:
                {
                    String tag = ((TappxRewardedAdapter) this.first).tag;
                    TappxAdError error = (TappxAdError) this.second;
                    return tag + ": load fail Code: " + error.ordinal() + " Message: " + error.name();
                }
            case 15:
                // The initialization error and the text in second are joined with " -> ", and a
                // null in either prints "null".
                return "initialization failed with error " + (UnityAds.UnityAdsInitializationError) this.first + " -> "
                        + (String) this.second;
            case 16:
                {
                    YandexBannerAdapter adapter = (YandexBannerAdapter) this.first;
                    // The ad unit id, size and error are concatenated directly, so nulls print as
                    // "null".
                    return "Banner.onAdfailedToLoad: AdUnitId: " + adapter.adUnitId + ", AdSize: " + adapter.adSize
                            + ", " + (AdRequestError) this.second;
                }
            case 17:
                {
                    // Reading the singleton makes sure the creator class is loaded.
                    Object instance = YandexRequestCreator.INSTANCE;
                    // first is the ad unit id and second supplies the signal data; a null params
                    // model throws NullPointerException here.
                    return "Creating ad request configuration with ad unit id: " + (String) this.first
                            + ", signal data: " + ((YandexParamsModel) this.second).signalData;
                }
            case 18:
                // Cases 18 to 26 cast both fields and return the static method's result unchanged.
                // The argument types and their order differ per case and must match what the
                // constructor received.
                return B_2.a((View) this.first, (B_2) this.second);
            case 19:
                return x_2.b((MolocoInitializationListener) this.first, (MolocoInitStatus) this.second);
            case 20:
                return T_2$a.a((View) this.first, (T_2$a$a) this.second);
            case 21:
                return T_2$b.a((Lifecycle) this.first, (androidx.savedstate.a_2) this.second);
            case 22:
                return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.ad.a_2.a((String) this.first,
                        (com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.ad.a_2) this.second);
            case 23:
                return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.a_2.a((Function1) this.first,
                        (String) this.second);
            case 24:
                return e_2.a((e_2) this.first, (e_2.a_2) this.second);
            case 25:
                // The result is kept in the shared local before returning; case 26 does the same.
                bannerViewLayoutWith = w_2$a.a((View) this.first, (W_2) this.second);
                return bannerViewLayoutWith;
            case 26:
                bannerViewLayoutWith = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview.b_2.a(
                        (MutableState) this.first, (Function0) this.second);
                return bannerViewLayoutWith;
            case 27:
                // Cases 27 to 29 hand off to the banner API classes. Case 29 passes the load
                // result first and the banner second, the reverse of case 28's banner-first order.
                return BannerAds.creatingLogMessage((String) this.first, (Banner.Size) this.second);
            case 28:
                return BannerAd.impressionErrorMessage((BannerAd) this.first, (ImpressionResult) this.second);
            default:
                // The default handles index 29 and any value outside 0 to 28, so an unexpected
                // index reaches this call and throws ClassCastException unless the fields hold
                // these types or null.
                return BannerAd.impressionLogMessage((LoadResult2) this.first, (BannerAd) this.second);
        }
    }
}
