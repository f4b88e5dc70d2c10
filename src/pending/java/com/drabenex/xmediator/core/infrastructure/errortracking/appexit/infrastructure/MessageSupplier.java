/*
 * Builds a log message only when invoked. The Function0 captures one object and an id, and invoke
 * casts the object to the type that id expects and formats it. Ids 0 to 28 each select a case, and
 * any other id falls to the default branch. If the captured object's runtime type does not match
 * the chosen case, the cast throws ClassCastException. Each call reads the captured object's
 * current fields, so the text can differ between calls.
 */
package com.drabenex.xmediator.core.infrastructure.errortracking.appexit.infrastructure;

import com.applovin.adview.AppLovinAdViewDisplayErrorCode;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.chartboost.sdk.events.StartError;
import com.drabenex.xmediator.core.infrastructure.errortracking.appexit.domain.model.AppExitInfo;
import com.drabenex.xmediator.core.infrastructure.errortracking.domain.model.ErrorReport;
import com.drabenex.xmediator.core.infrastructure.errortracking.nativecrash.infrastructure.AndroidNativeCrashesRepository;
import com.drabenex.xmediator.mediation.applovin.internal.ApplovinInitializer;
import com.drabenex.xmediator.mediation.google_ads.internal.AdMobBannerAdapter;
import com.drabenex.xmediator.mediation.google_ads.internal.BannerAdapter2;
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleAdsBannerBiddableAd;
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleAdsUtilsKt;
import com.drabenex.xmediator.mediation.levelplay.interstitial.LevelPlayInterstitialAdapter;
import com.drabenex.xmediator.mediation.levelplay.rewarded.LevelPlayRewardedAdapter;
import com.drabenex.xmediator.mediation.ogury.OguryInitParams;
import com.drabenex.xmediator.mediation.stack.adapter.bidder.StackBannerBidderAdapter;
import com.drabenex.xmediator.mediation.stack.adapter.bidder.StackInterstitialBidderAdapter;
import com.drabenex.xmediator.mediation.stack.adapter.bidder.StackVideoBidderAdapter;
import com.drabenex.xmediator.mediation.stack.adapter.mediation.StackBannerAdapter;
import com.drabenex.xmediator.mediation.stack.adapter.mediation.StackInterstitialAdapter;
import com.drabenex.xmediator.mediation.stack.adapter.mediation.StackRewardedAdapter;
import com.drabenex.xmediator.mediation.tappx.entities.Consent;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.moloco.sdk.acm.services.g_2;
import com.moloco.sdk.publisher.MolocoInitStatus;
import com.ogury.core.OguryError;
import com.unity3d.mediation.LevelPlayInitError;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;

import io.bidmachine.models.AuctionResult;

import kotlin.jvm.functions.Function0;

public final class MessageSupplier implements Function0 {
    /**
     * Selects the branch in invoke and is set once by the constructor.
     */
    public final int classId;
    /**
     * The single value the branches read. Its expected type depends on classId, and cases 18 and
     * 19 ignore it.
     */
    public final Object captured;

    public MessageSupplier(
            Object obj,
            int id)
    {
        this.classId = id;
        this.captured = obj;
    }

    @Override
    public final Object invoke()
    {
        switch (this.classId) {
            case 0:
                // Cases 0 to 2 hand formatting to static helpers on the repositories instead of
                // building text here.
                return AndroidAppExitRepository.cachedMessage((AndroidAppExitRepository.CacheState) captured);
            case 1:
                return AndroidAppExitRepository.selectedExitMessage((AppExitInfo) captured);
            case 2:
                return AndroidNativeCrashesRepository.markReportedMessage((ErrorReport) captured);
            case 3:
                // name() yields the enum constant's declared name, so a null capture throws
                // NullPointerException here.
                return "adFailedToDisplay: " + ((AppLovinAdViewDisplayErrorCode) captured).name();
            case 4:
                ApplovinInitializer applovinInitializer = ApplovinInitializer.INSTANCE;
                // Concatenation calls the configuration's toString, so the message shows whatever
                // that class prints.
                return "Applovin Sdk initialized with config: " + ((AppLovinSdkConfiguration) captured);
            case 5:
                StringBuilder sb = new StringBuilder("onFailedToInit: with code ");
                StartError startError = (StartError) captured;
                sb.append(startError.getCode().name());
                sb.append(" -> ");
                Throwable exception = startError.getException();
                // A StartError without an exception still produces a message: the null is appended
                // as the text "null", giving "onFailedToInit: with code <code> -> null".
                sb.append(exception != null ? exception.getMessage() : null);
                return sb.toString();
            case 6:
                AudienceNetworkAds.InitResult initResult = (AudienceNetworkAds.InitResult) captured;
                // The result shows up twice, once through getMessage and once through its own
                // toString.
                return "Initialization: error " + initResult.getMessage() + " " + initResult + '.';
            case 7:
                // Cases 7 to 9 pass null to describeLoaded while the banner view is still unset,
                // which avoids a NullPointerException from getResponseInfo.
                return GoogleAdsUtilsKt.describeLoaded(((BannerAdapter2) captured).adView != null ? ((BannerAdapter2) captured).adView.getResponseInfo() : null);
            case 8:
                return GoogleAdsUtilsKt.describeLoaded(((GoogleAdsBannerBiddableAd) captured).adView != null ? ((GoogleAdsBannerBiddableAd) captured).adView.getResponseInfo() : null);
            case 9:
                return GoogleAdsUtilsKt.describeLoaded(((AdMobBannerAdapter) captured).adManagerView != null ? ((AdMobBannerAdapter) captured).adManagerView.getResponseInfo() : null);
            case 10:
                // Unlike cases 7 to 9, there is no null check here, so the ad itself must be
                // non-null.
                return GoogleAdsUtilsKt.describeLoaded(((AppOpenAd) captured).getResponseInfo());
            case 11:
                // The capture is a java.lang.Error. If it has no message, the text ends in "null".
                return "Initialization: error " + ((Error) captured).getMessage();
            case 12:
                return "LevelPlay SDK failed to initialize: " + ((LevelPlayInitError) captured);
            case 13:
                LevelPlayInterstitialAdapter levelPlayInterstitialAdapter = (LevelPlayInterstitialAdapter) captured;
                // A char followed by a String concatenates as text. With a hashCode of 42, the
                // message starts "~Interstitial 42 called onLoad with params: " and then field f.
                return '~' + "Interstitial " + levelPlayInterstitialAdapter.hashCode() + " called onLoad with params: " + levelPlayInterstitialAdapter.f;
            case 14:
                LevelPlayRewardedAdapter levelPlayRewardedAdapter = (LevelPlayRewardedAdapter) captured;
                // Same layout as case 13, with a '#' prefix and "Rewarded" instead.
                return '#' + "Rewarded " + levelPlayRewardedAdapter.hashCode() + " called onLoad with params: " + levelPlayRewardedAdapter.f;
            case 15:
                return "Initialization: error " + ((MolocoInitStatus) captured).getDescription();
            case 16:
                // Cases 16 and 17 rely on the captured object's toString for the detail.
                return "ReInitialization: " + ((OguryInitParams) captured);
            case 17:
                return "Init failed: " + ((OguryError) captured);
            case 18:
                // Cases 18 and 19 return fixed text and never read the captured object.
                return "Interstitial: onAdLoaded";
            case 19:
                return "Rewarded: onAdLoaded";
            case 20:
                // The bid ID and bid type are joined by '-'. Only the banner variant adds the
                // "Banner " prefix, and cases 21 and 22 leave it out.
                return "onRequestExpired: Banner " + ((StackBannerBidderAdapter) captured).bidSlot.getBidID() + '-' + ((StackBannerBidderAdapter) captured).bidSlot.getBidType();
            case 21:
                return "onRequestExpired: " + ((StackInterstitialBidderAdapter) captured).bidSlot.getBidID() + '-' + ((StackInterstitialBidderAdapter) captured).bidSlot.getBidType();
            case 22:
                return "onRequestExpired: " + ((StackVideoBidderAdapter) captured).bidSlot.getBidID() + '-' + ((StackVideoBidderAdapter) captured).bidSlot.getBidType();
            case 23:
                StringBuilder sb2 = new StringBuilder("onAdExpired: ");
                // Cases 23 to 25 call getAuctionResult twice, once for the creative format and
                // once for the id. If it returns null, the corresponding part prints "null", for
                // example "onAdExpired: null-null".
                AuctionResult auctionResult = ((StackBannerAdapter) captured).bannerRequest.getAuctionResult();
                String auctionId = null;
                sb2.append(auctionResult != null ? auctionResult.getCreativeFormat() : null);
                sb2.append('-');
                AuctionResult auctionResult2 = ((StackBannerAdapter) captured).bannerRequest.getAuctionResult();
                if (auctionResult2 != null) {
                    auctionId = auctionResult2.getId();
                }
                sb2.append(auctionId);
                return sb2.toString();
            case 24:
                StringBuilder sb3 = new StringBuilder("onAdExpired: ");
                AuctionResult auctionResult3 = ((StackInterstitialAdapter) captured).interstitialRequest.getAuctionResult();
                String auctionId2 = null;
                sb3.append(auctionResult3 != null ? auctionResult3.getCreativeFormat() : null);
                sb3.append('-');
                AuctionResult auctionResult4 = ((StackInterstitialAdapter) captured).interstitialRequest.getAuctionResult();
                if (auctionResult4 != null) {
                    auctionId2 = auctionResult4.getId();
                }
                sb3.append(auctionId2);
                return sb3.toString();
            case 25:
                StringBuilder sb4 = new StringBuilder("onAdExpired: ");
                AuctionResult auctionResult5 = ((StackRewardedAdapter) captured).request.getAuctionResult();
                String auctionId3 = null;
                sb4.append(auctionResult5 != null ? auctionResult5.getCreativeFormat() : null);
                sb4.append('-');
                AuctionResult auctionResult6 = ((StackRewardedAdapter) captured).request.getAuctionResult();
                if (auctionResult6 != null) {
                    auctionId3 = auctionResult6.getId();
                }
                sb4.append(auctionId3);
                return sb4.toString();
            case 26:
                // The three consent fields are appended after their labels, in order.
                Consent consent = (Consent) captured;
                StringBuilder sb5 = new StringBuilder("applyConsent: doNotSell = ");
                sb5.append(consent.doNotSell);
                sb5.append(" isChildDirected = ");
                sb5.append(consent.isChildDirected);
                sb5.append(" economicArea = ");
                sb5.append(consent.economicArea);
                return sb5.toString();
            case 27:
                return "onBannerLoaded: placementId: " + ((BannerView) captured).getPlacementId();
            case 28:
                // The message keeps a trailing space after the error text.
                return "onBannerFailedToLoad: " + ((BannerErrorInfo) captured).errorMessage + ' ';
            default:
                // Every id outside 0 to 28 casts the capture to g_2 and returns the result of
                // g_2.a.
                return g_2.a((g_2) captured);
        }
    }
}
