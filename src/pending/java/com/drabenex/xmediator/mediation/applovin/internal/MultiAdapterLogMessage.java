/*
 * Builds one of thirty log lines for several ad network adapters, chosen by kind, from two untyped
 * values held as subject and detail. Each branch casts those values to the types it expects, so a
 * caller must pair each kind with matching objects or invoke throws ClassCastException. Nothing is
 * formatted until invoke runs, and several branches hand the text to an adapter's buildLogMessage
 * or to the shared describeLoadError helper.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import android.webkit.WebView;

import com.applovin.sdk.AppLovinSdk;
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdInfo;
import com.drabenex.xmediator.mediation.applovin.InitParams;
import com.drabenex.xmediator.mediation.facebook.FacebookBannerAdapter;
import com.drabenex.xmediator.mediation.facebook.FacebookInterstitialAdapter;
import com.drabenex.xmediator.mediation.facebook.FacebookRewardedAdapter;
import com.drabenex.xmediator.mediation.google_ads.internal.AdMobBannerAdapter;
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleAdsBannerAdapter;
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleAdsBannerBiddableAd;
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleAdsInterstitialAd;
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleAdsNativeAdapter;
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleAdsRewardedAdapter;
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleAdsUtilsKt;
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleAppOpenAdapter;
import com.drabenex.xmediator.mediation.google_ads.internal.InterstitialGoogleAdapter;
import com.drabenex.xmediator.mediation.google_ads.internal.RewardedGoogleAdapter;
import com.drabenex.xmediator.mediation.inmobi.InMobiBannerAdapter;
import com.drabenex.xmediator.mediation.inmobi.InMobiFullscreenAdapter;
import com.facebook.ads.AdError;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.ironsource.mediationsdk.logger.IronSourceError;

import java.util.HashMap;
import java.util.LinkedHashSet;

import kotlin.jvm.functions.Function0;
import stringutil.StringBuilderUtils;

public final class MultiAdapterLogMessage implements Function0 {
    public final int kind;
    /**
     * First value, cast per branch to an adapter, ad, SDK, tag string or load error depending on
     * kind.
     */
    public final Object subject;
    /**
     * Second value, cast per branch to the error, payload, extras, exception or adapter paired
     * with subject.
     */
    public final Object detail;

    public MultiAdapterLogMessage(int kind, Object subject, Object detail) {
        this.kind = kind;
        this.subject = subject;
        this.detail = detail;
    }

    @Override
    public final Object invoke() {
        String message;
        Object arg2 = detail;
        Object arg1 = subject;
        // Kinds 0 and 1 describe an AppLovin rewarded ad: 0 adds the blocked ad unit id from
        // AdQualityAdInfo, 1 prints the merged extras map through its toString.
        switch (this.kind) {
            case 0:
                AdInstanceCache cache = AppLovinRewardedAd.Companion;
                return ((AppLovinRewardedAd) arg1).describe() + " onAdBlocked for adUnit: " + ((AdQualityAdInfo) arg2).getAdUnitId();
            case 1:
                AdInstanceCache cache2 = AppLovinRewardedAd.Companion;
                return ((AppLovinRewardedAd) arg1).describe() + " onAdRevenuePaid mergedExtras: " + ((HashMap) arg2);
            case 2:
                // Subject is a tag string and detail a WebView; the line gives the WebView's
                // runtime class name and its current URL, which can be null.
                return ((String) arg1) + " - Found WebView class=" + ((WebView) arg2).getClass().getName() + " url=" + ((WebView) arg2).getUrl();
            case 3:
                // Places the key the AppLovinSdk instance holds beside the sdkKey from InitParams;
                // the second key and the closing words go through
                // StringBuilderUtils.appendAndBuild.
                ApplovinInitializer initializer = ApplovinInitializer.INSTANCE;
                StringBuilder builder = new StringBuilder();
                builder.append("Sdk was initialized with key: ")
                        .append(((AppLovinSdk) arg1).getSdkKey())
                        .append(" so current key: ");
                return StringBuilderUtils.appendAndBuild(builder, ((InitParams) arg2).sdkKey, " will not be used.");
            case 4:
                // Banner counterpart of kind 0, with a BannerAdapterParams owner and the blocked
                // ad unit id.
                return ((BannerAdapterParams) arg1).describe() + " onAdBlocked for adUnit: " + ((AdQualityAdInfo) arg2).getAdUnitId();
            case 5:
                // Kinds 5 to 10 serve the Facebook banner, interstitial and rewarded adapters in
                // pairs: the odd kind logs the payload used to build the load config, the even
                // kind the AdError code and message joined by a slash.
                return "Banner buildLoadAdConfig placement " + ((FacebookBannerAdapter) arg1).params.placement + " with payload " + ((String) arg2);
            case 6:
                return ("Banner onError placement " + ((FacebookBannerAdapter) arg1).params.placement + " with ") + ((AdError) arg2).getErrorCode() + "/" + ((AdError) arg2).getErrorMessage();
            case 7:
                return "Interstitial buildLoadAdConfig placement " + ((FacebookInterstitialAdapter) arg1).params.placement + " with payload " + ((String) arg2);
            case 8:
                return ("Interstitial onError placement " + ((FacebookInterstitialAdapter) arg1).params.placement + " with ") + ((AdError) arg2).getErrorCode() + "/" + ((AdError) arg2).getErrorMessage();
            case 9:
                return "Rewarded buildLoadAdConfig placement " + ((FacebookRewardedAdapter) arg1).params.placement + " with payload " + ((String) arg2);
            case 10:
                return ("Rewarded onError placement " + ((FacebookRewardedAdapter) arg1).params.placement + " with ") + ((AdError) arg2).getErrorCode() + "/" + ((AdError) arg2).getErrorMessage();
            case 11:
                // Kinds 11 to 13, 17 and 22 to 25 share one form: the LoadAdError comes first and
                // the adapter second, the reverse of most other kinds, and describeLoadError
                // combines the error with that adapter's loadParams.
                return GoogleAdsUtilsKt.describeLoadError((LoadAdError) arg1, ((GoogleAdsBannerAdapter) arg2).loadParams);
            case 12:
                return GoogleAdsUtilsKt.describeLoadError((LoadAdError) arg1, ((GoogleAdsBannerBiddableAd) arg2).loadParams);
            case 13:
                return GoogleAdsUtilsKt.describeLoadError((LoadAdError) arg1, ((GoogleAdsInterstitialAd) arg2).loadParams);
            case 14:
                message = "Missing required components: " + ((LinkedHashSet) arg2);
                // Kinds 14 to 16 pass their text through the native adapter's buildLogMessage; 14
                // lists the missing components set in its insertion order.
                return ((GoogleAdsNativeAdapter) arg1).buildLogMessage(message);
            case 15:
                // Value is in micros, one millionth of a currency unit, so valueMicros 1500 means
                // 0.0015 in the given currency.
                message = "onPaidEvent: currencyCode=" + ((AdValue) arg2).getCurrencyCode() + ", precisionType=" + ((AdValue) arg2).getPrecisionType() + ", valueMicros=" + ((AdValue) arg2).getValueMicros();
                return ((GoogleAdsNativeAdapter) arg1).buildLogMessage(message);
            case 16:
                // Gives the exception's simple class name and its message, which prints as null
                // when the exception has none.
                message = "Render view failed: Exception: " + ((Exception) arg2).getClass().getSimpleName() + " | message " + ((Exception) arg2).getMessage();
                return ((GoogleAdsNativeAdapter) arg1).buildLogMessage(message);
            case 17:
                return GoogleAdsUtilsKt.describeLoadError((LoadAdError) arg1, ((GoogleAdsRewardedAdapter) arg2).loadParams);
            case 18:
                // Kinds 18 to 20 report a failed ecpm estimate with the ad object's runtime class
                // name and the exception message.
                return "Could not estimate ecpm. Interstitial class is: " + ((InterstitialAd) arg1).getClass().getName() + ". Error: " + ((Exception) arg2).getMessage();
            case 19:
                return "Could not estimate ecpm. AppOpen class is: " + ((AppOpenAd) arg1).getClass().getName() + ". Error: " + ((Exception) arg2).getMessage();
            case 20:
                return "Could not estimate ecpm. Rewarded class is: " + ((RewardedAd) arg1).getClass().getName() + ". Error: " + ((Exception) arg2).getMessage();
            case 21:
                StringBuilder builder2 = new StringBuilder();
                // Unlike 18 to 20, this prints the AdView class name when the view is non-null and
                // the word null otherwise, rather than the runtime class.
                builder2.append("Could not estimate ecpm. Banner class is: ").append((AdView) arg1 != null ? AdView.class.getName() : null).append(". Error: ").append(((Exception) arg2).getMessage());
                return builder2.toString();
            case 22:
                return GoogleAdsUtilsKt.describeLoadError((LoadAdError) arg1, ((AdMobBannerAdapter) arg2).loadParams);
            case 23:
                return GoogleAdsUtilsKt.describeLoadError((LoadAdError) arg1, ((InterstitialGoogleAdapter) arg2).loadParams);
            case 24:
                return GoogleAdsUtilsKt.describeLoadError((LoadAdError) arg1, ((RewardedGoogleAdapter) arg2).loadParams);
            case 25:
                return GoogleAdsUtilsKt.describeLoadError((LoadAdError) arg1, ((GoogleAppOpenAdapter) arg2).loadParams);
            case 26:
                // Kinds 26 and 27 log an InMobi load failure with the placement id, status code
                // and message; they differ only in the colon after placementId.
                return "onFailedToLoad placementId " + ((InMobiBannerAdapter) arg1).loadParams.placementId + ": with code " + ((InMobiAdRequestStatus) arg2).getStatusCode() + " -> " + ((InMobiAdRequestStatus) arg2).getMessage();
            case 27:
                return "onFailedToLoad placementId:" + ((InMobiFullscreenAdapter) arg1).loadParams.placementId + ": with code " + ((InMobiAdRequestStatus) arg2).getStatusCode() + " -> " + ((InMobiAdRequestStatus) arg2).getMessage();
            case 28:
                // Kind 28 and the default log an ironSource show failure with the ad's info and
                // the error's string form; any kind from 29 upward gives the rewarded line.
                return "onInterstitialAdFailedToShow: interstitialAd=" + ((com.unity3d.ironsourceads.interstitial.InterstitialAd) arg1).getAdInfo() + ", " + ((IronSourceError) arg2);
            default:
                return "onRewardedAdFailedToShow: rewardedAd=" + ((com.unity3d.ironsourceads.rewarded.RewardedAd) arg1).getAdInfo() + ", " + ((IronSourceError) arg2);
        }
    }
}
