/*
 * Exposes Pangle as a client-side bidder and mediation network in two phases. The
 * create...BidderAdapter methods build bidder adapters from a bid slot, and for banners also a
 * size. The create...Adapter methods only wrap a Pangle ad object that must already be in the
 * params map under a per-format key. initialize parses PangleInitParams, applies consent, then
 * starts PAGSdk and waits on PangleC2SInitCallback, while isInitialized just asks the SDK. The
 * class holds no state of its own.
 */
package com.drabenex.xmediator.mediation.pangle

import android.app.Activity
import android.app.Application
import android.content.Context

import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd
import com.bytedance.sdk.openadsdk.api.init.PAGSdk
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.adapters.BidderAdapter as BannerBidderAdapter
import com.drabenex.xmediator.core.domain.prebid.adapters.BidderAdapter
import com.drabenex.xmediator.core.domain.prebid.adapters.ClientBidderNetwork
import com.drabenex.xmediator.core.domain.prebid.entities.BannerBidderConfiguration
import com.drabenex.xmediator.core.domain.prebid.entities.BidderConfiguration
import com.drabenex.xmediator.core.utils.wrapCallback
import com.drabenex.xmediator.mediation.pangle.adapter.bidder.PangleBannerC2SAdapter
import com.drabenex.xmediator.mediation.pangle.adapter.bidder.PangleBannerC2SRender
import com.drabenex.xmediator.mediation.pangle.adapter.bidder.PangleInterstitialC2SAdapter
import com.drabenex.xmediator.mediation.pangle.adapter.bidder.PangleInterstitialC2SRender
import com.drabenex.xmediator.mediation.pangle.adapter.bidder.PangleRewardedC2SAdapter
import com.drabenex.xmediator.mediation.pangle.adapter.bidder.PangleRewardedC2SRender
import com.drabenex.xmediator.mediation.pangle.entities.PangleInitParams
import com.drabenex.xmediator.mediation.pangle.utils.ConsentPangle

import java.lang.ref.WeakReference

import kotlin.coroutines.coroutineContext

class XMediatorPangleC2SNetwork : ClientBidderNetwork, MediationNetwork {

    override suspend fun createBannerAdapter(
        size: BannerSize,
        params: Map<String, Any?>,
        application: Application,
        activity: WeakReference<Activity>
    ): Either<AdapterLoadError, BannerAdapter> {
        // This is a safe cast. When banner_request is missing, null or of another type, the method
        // returns RequestFailed with reason no_auction instead of throwing. The size and activity
        // arguments are not used.
        val renderBanner = params["banner_request"] as? PAGBannerAd
            ?: return error(AdapterLoadError.RequestFailed(reason = "no_auction"))
        return success(PangleBannerC2SRender(renderBanner))
    }

    /**
     * Only bannerSize and bidSlot from the configuration reach the adapter.
     */
    override suspend fun createBannerBidderAdapter(params: BannerBidderConfiguration): Either<AdapterLoadError, BannerBidderAdapter> =
        success(PangleBannerC2SAdapter(params.bannerSize, params.bidSlot))

    override suspend fun createInterstitialAdapter(
        params: Map<String, Any?>,
        application: Application,
        activity: WeakReference<Activity>
    ): Either<AdapterLoadError, InterstitialAdapter> {
        // Same pattern as banners, keyed by interstitial_request: a missing or mistyped entry
        // yields no_auction.
        val renderInterstitial = params["interstitial_request"] as? PAGInterstitialAd
            ?: return error(AdapterLoadError.RequestFailed(reason = "no_auction"))
        return success(PangleInterstitialC2SRender(renderInterstitial))
    }

    override suspend fun createInterstitialBidderAdapter(params: BidderConfiguration): Either<AdapterLoadError, BidderAdapter> =
        success(PangleInterstitialC2SAdapter(params.bidSlot))

    override suspend fun createRewardedAdapter(
        params: Map<String, Any?>,
        application: Application,
        activity: WeakReference<Activity>
    ): Either<AdapterLoadError, RewardedAdapter> {
        // Rewarded ads are read from rewarded_request and must be a PAGRewardedAd, otherwise
        // no_auction is returned.
        val renderInterstitial = params["rewarded_request"] as? PAGRewardedAd
            ?: return error(AdapterLoadError.RequestFailed(reason = "no_auction"))
        return success(PangleRewardedC2SRender(renderInterstitial))
    }

    /**
     * Video bidding is served by the rewarded bidder adapter, built from the bid slot alone.
     */
    override suspend fun createVideoBidderAdapter(params: BidderConfiguration): Either<AdapterLoadError, BidderAdapter> =
        success(PangleRewardedC2SAdapter(params.bidSlot))

    override suspend fun initialize(
        params: Map<String, Any?>,
        context: Context,
        activity: WeakReference<Activity>
    ): Either<AdapterLoadError, Unit> {
        // Invalid init params end the call here with the parser's own error, before consent is set
        // or the SDK is touched.
        val initParams = when (val result = PangleInitParams.fromParams(params)) {
            is Either.Error -> return error(result.error)
            is Either.Success -> result.value
        }
        // Consent is applied before PAGSdk.init starts, so it is already in place when
        // initialization begins.
        ConsentPangle.setPangleConsent(initParams.consent)
        // The continuation handed to PangleC2SInitCallback is what ends this call. Its fail or
        // success decides the returned Either.
        return wrapCallback(coroutineContext) { continuation ->
            PAGSdk.init(context, initParams.toSdkConfiguration(), PangleC2SInitCallback(continuation))
        }
    }

    override suspend fun isInitialized(params: Map<String, Any?>, context: Context): Either<AdapterLoadError, Boolean> {
        // Params and context are ignored. The answer comes from the SDK's global state and is
        // always wrapped in success, even when it is false.
        return success(PAGSdk.isInitSuccess())
    }
}
