/*
 * Serves Google ads to client-side bidding as well as to mediation. isInitialized or initialize
 * parses the network parameters and caches them in config. Each bidder method needs that cache and
 * fails with an Initialization error if neither has run. A bidder method builds load parameters
 * for the bid slot, an AdRequestLoader with an empty activity reference, a bid-tagged logger and
 * an EcpmReader, and returns a biddable ad object. The mediation create methods expect that same
 * kind of biddable ad in their params map under google-ad, and they wrap it in a format adapter.
 */
package com.drabenex.xmediator.mediation.google_ads

import android.app.Activity
import android.app.Application
import android.content.Context
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.adapters.ClientBidderNetwork
import com.drabenex.xmediator.core.domain.prebid.entities.BannerBidderConfiguration
import com.drabenex.xmediator.core.domain.prebid.entities.BidderConfiguration
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.mediation.google_ads.internal.AdLoadParams
import com.drabenex.xmediator.mediation.google_ads.internal.AdRequestLoader
import com.drabenex.xmediator.mediation.google_ads.internal.AdapterLogger
import com.drabenex.xmediator.mediation.google_ads.internal.AdapterParams
import com.drabenex.xmediator.mediation.google_ads.internal.AdFormatType
import com.drabenex.xmediator.mediation.google_ads.internal.BannerOption
import com.drabenex.xmediator.mediation.google_ads.internal.Consent2
import com.drabenex.xmediator.mediation.google_ads.internal.EcpmReader
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleAdsBannerAdapter
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleAdsBannerBiddableAd
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleAdsInitializer
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleAdsInterstitialAdapter
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleAdsInterstitialBiddableAd
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleAdsLogTags
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleAdsRewardedBiddableAd
import com.drabenex.xmediator.mediation.google_ads.internal.InterstitialOption
import com.drabenex.xmediator.mediation.google_ads.internal.RewardedAdapterImpl
import com.drabenex.xmediator.mediation.google_ads.internal.RewardedOption
import com.drabenex.xmediator.mediation.google_ads.internal.setChildDirectedTreatment
import gd.l_2
import java.lang.ref.WeakReference

/**
 * One object fills both contracts, so the bidder methods can read the config cached by the
 * mediation lifecycle calls.
 */
class XMediatorGoogleAdsClientBiddingNetwork : ClientBidderNetwork, MediationNetwork {

    /**
     * Replaced on every isInitialized or initialize call. While it is null, the bidder methods
     * fail and the create methods build adapters with no option.
     */
    internal var config: AdapterParams? = null

    override suspend fun isInitialized(
        params: Map<String, Any?>,
        context: Context
    ): Either<AdapterLoadError, Boolean> {
        // Caching here as well means that a status check alone, without initialize, is enough to
        // enable the bidder methods.
        config = AdapterParams.fromParams(context, params)
        return success(GoogleAdsInitializer.isInitialized)
    }

    override suspend fun initialize(
        params: Map<String, Any?>,
        context: Context,
        activity: WeakReference<Activity>
    ): Either<AdapterLoadError, Unit> {
        val adapterParams = AdapterParams.fromParams(context, params)
        config = adapterParams
        val initParameters = adapterParams.initParams
        // Applied before starting the SDK; the result of the call is discarded.
        initParameters.consent.isChildDirected.setChildDirectedTreatment()
        // The initializer's Either is returned as it is, so its errors reach the caller unchanged.
        return GoogleAdsInitializer.initialize(context, initParameters)
    }

    override suspend fun createInterstitialAdapter(
        params: Map<String, Any?>,
        application: Application,
        activity: WeakReference<Activity>
    ): Either<AdapterLoadError, InterstitialAdapter> {
        // A value of the wrong type becomes null through as? instead of throwing, and it then
        // counts as missing.
        val placementId = params["google-placement-id"] as? String
        val ad = params["google-ad"] as? GoogleAdsInterstitialBiddableAd
        val subNetworkName = params["sub-network-name"] as? String
        // Only the placement id and the ad are required; a missing sub-network name is passed on
        // as null.
        return if (placementId != null && ad != null) {
            // With config null, the safe call yields null, which is not equal to true, so no
            // option is set.
            val option = if (config?.interstitialOptionEnabled == true) {
                InterstitialOption.Enabled
            } else {
                null
            }
            success(
                GoogleAdsInterstitialAdapter(placementId, ad, subNetworkName, option)
            )
        } else {
            // Either missing key produces the same error code, so the caller cannot tell which
            // input failed.
            error(AdapterLoadError.RequestFailed(100001))
        }
    }

    override suspend fun createBannerAdapter(
        size: BannerSize,
        params: Map<String, Any?>,
        application: Application,
        activity: WeakReference<Activity>
    ): Either<AdapterLoadError, BannerAdapter> {
        val placementId = params["google-placement-id"] as? String
        // Only a banner biddable ad passes this cast; an ad built for another format becomes null
        // and fails the check below.
        val ad = params["google-ad"] as? GoogleAdsBannerBiddableAd
        val subNetworkName = params["sub-network-name"] as? String
        return if (placementId != null && ad != null) {
            val option = if (config?.bannerOptionEnabled == true) {
                BannerOption.Enabled
            } else {
                null
            }
            // The argument order differs from the interstitial adapter: the sub-network name comes
            // before the ad.
            success(
                GoogleAdsBannerAdapter(placementId, subNetworkName, ad, option)
            )
        } else {
            error(AdapterLoadError.RequestFailed(100001))
        }
    }

    override suspend fun createRewardedAdapter(
        params: Map<String, Any?>,
        application: Application,
        activity: WeakReference<Activity>
    ): Either<AdapterLoadError, RewardedAdapter> {
        val placementId = params["google-placement-id"] as? String
        val ad = params["google-ad"] as? GoogleAdsRewardedBiddableAd
        return if (placementId != null && ad != null) {
            // Read only after the required inputs are confirmed, since it is used nowhere else.
            val subNetworkName = params["sub-network-name"] as? String
            val option = if (config?.rewardedOptionEnabled == true) {
                RewardedOption.Enabled
            } else {
                null
            }
            // Reuses the logger carried by the biddable ad instead of creating a new one.
            success(
                RewardedAdapterImpl(placementId, subNetworkName, ad, ad.logger, option)
            )
        } else {
            error(AdapterLoadError.RequestFailed(100001))
        }
    }

    override suspend fun createInterstitialBidderAdapter(
        params: BidderConfiguration
    ): Either<AdapterLoadError, Any> {
        // This local shadows the field and is non-null from here on; an empty cache ends the call
        // with Initialization.
        val config = config ?: return error(AdapterLoadError.Initialization)
        // The child-directed flag comes from the cached init params, not from the bidder
        // configuration.
        config.initParams.consent.isChildDirected.setChildDirectedTreatment()
        // buildParams reads the field, which is non-null here, so its consent fallback is not
        // reached from this method.
        val adLoadParams = buildParams(params)
        // Placement and line item are passed as null; only the sub-network name from the load
        // parameters tags the bid logger.
        val logger = AdapterLogger(GoogleAdsLogTags.BidTag, null, adLoadParams.subNetworkName, null)
        // An empty weak reference stands in for the activity, and the format code is the one this
        // class uses for interstitial bids.
        val adLoaderFactory = AdRequestLoader(AdFormatType("ITT"), adLoadParams, WeakReference(null))
        // Same flag test as in createInterstitialAdapter, but here on the non-null local, so no
        // safe call is needed.
        val option = if (config.interstitialOptionEnabled) InterstitialOption.Enabled else null
        return success(
            GoogleAdsInterstitialBiddableAd(
                config.context,
                params.bidSlot,
                adLoaderFactory,
                logger,
                EcpmReader(
                    logger,
                    adLoadParams.testDevicesEnabled,
                    config.clientEnabled,
                    config.connectorEnabled,
                    config.bundleInfoEnabled
                ),
                l_2.a,
                option
            )
        )
    }

    override suspend fun createBannerBidderAdapter(
        params: BannerBidderConfiguration
    ): Either<AdapterLoadError, Any> {
        // Same guard as the interstitial bidder: without a cached config no bid object is built.
        val config = config ?: return error(AdapterLoadError.Initialization)
        config.initParams.consent.isChildDirected.setChildDirectedTreatment()
        val adLoadParams = buildParams(params)
        val logger = AdapterLogger(GoogleAdsLogTags.BidTag, null, adLoadParams.subNetworkName, null)
        // The banner bid object receives the load parameters as well as the loader built from
        // them, and also the slot's banner size.
        val adLoaderFactory = AdRequestLoader(AdFormatType("BAN"), adLoadParams, WeakReference(null))
        val option = if (config.bannerOptionEnabled) BannerOption.Enabled else null
        return success(
            GoogleAdsBannerBiddableAd(
                config.context,
                params.bidSlot,
                adLoaderFactory,
                params.bannerSize,
                adLoadParams,
                logger,
                EcpmReader(
                    logger,
                    adLoadParams.testDevicesEnabled,
                    config.clientEnabled,
                    config.connectorEnabled,
                    config.bundleInfoEnabled
                ),
                l_2.a,
                option
            )
        )
    }

    /**
     * The video bidder path produces a rewarded biddable ad and uses the rewarded option flag.
     */
    override suspend fun createVideoBidderAdapter(
        params: BidderConfiguration
    ): Either<AdapterLoadError, Any> {
        val config = config ?: return error(AdapterLoadError.Initialization)
        config.initParams.consent.isChildDirected.setChildDirectedTreatment()
        val adLoadParams = buildParams(params)
        val logger = AdapterLogger(GoogleAdsLogTags.BidTag, null, adLoadParams.subNetworkName, null)
        // Same loader setup as the other bidders, with the format code this class uses for
        // rewarded bids.
        val adLoaderFactory = AdRequestLoader(AdFormatType("REW"), adLoadParams, WeakReference(null))
        val option = if (config.rewardedOptionEnabled) RewardedOption.Enabled else null
        return success(
            GoogleAdsRewardedBiddableAd(
                config.context,
                params.bidSlot,
                adLoaderFactory,
                logger,
                EcpmReader(
                    logger,
                    adLoadParams.testDevicesEnabled,
                    config.clientEnabled,
                    config.connectorEnabled,
                    config.bundleInfoEnabled
                ),
                l_2.a,
                option
            )
        )
    }

    // Builds load parameters for a bid slot; the consent from initialization wins over the bidder's one.
    internal fun buildParams(config: BidderConfiguration): AdLoadParams {
        // In this method the parameter config shadows the field: each this.config means the cached
        // adapter params, and plain config means the bidder configuration. With no cache, the test
        // devices and isTest flags default to false and the mediation name defaults to XMediator.
        return AdLoadParams(
            config.bidSlot.bidID,
            this.config?.testDevicesEnabled ?: false,
            null,
            null,
            this.config?.subNetworkName,
            null,
            null,
            null,
            null,
            this.config?.initParams?.consent ?: config.consent.run {
                // Fallback consent copies the bidder's consent, user consent, do-not-sell and
                // child-directed flags, and it fixes the last flag to false. For example, with the
                // field null and a bidder consent that has no economic area, the area passed on is
                // null.
                Consent2(
                    hasUserConsent,
                    doNotSell,
                    isChildDirected,
                    economicArea?.value,
                    false
                )
            },
            this.config?.mediationName ?: "XMediator",
            this.config?.isTest ?: false,
            null,
            true,
            false,
            false,
            false,
            false,
            false,
            false,
            null,
            null,
            null
        )
    }
}
