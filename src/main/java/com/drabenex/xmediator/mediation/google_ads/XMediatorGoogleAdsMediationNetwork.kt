/*
 * Creates the AdMob adapters and server bidders for the mediation core, delegating SDK startup to
 * an Ad Manager network instance. Each create call goes through one shared helper: it parses the
 * instance parameters, applies the child-directed and test-device settings, builds a logger,
 * request loader and eCPM reader, and hands them to the format's constructor. A parse failure
 * returns the error before any of those steps run. Server bidders take no parameters and always
 * succeed, each bound to one SDK ad format.
 */
package com.drabenex.xmediator.mediation.google_ads

import android.app.Activity
import android.app.Application
import android.content.Context
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.appopen.AppOpenAdapter
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.native_.NativeAdapter
import com.drabenex.xmediator.core.domain.prebid.adapters.ServerBidderAdapter
import com.drabenex.xmediator.core.domain.prebid.adapters.ServerBidderNetwork
import com.drabenex.xmediator.mediation.google_ads.internal.BannerAdapter2
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleAdsNativeAdapter
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleAdsServerBidder
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleAppOpenAdapter
import com.google.android.gms.ads.AdFormat
import com.drabenex.xmediator.core.domain.core.map
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.mediation.google_ads.internal.AdFormatType
import com.drabenex.xmediator.mediation.google_ads.internal.AdLoadParams
import com.drabenex.xmediator.mediation.google_ads.internal.AdRequestLoader
import com.drabenex.xmediator.mediation.google_ads.internal.AdapterLogger
import com.drabenex.xmediator.mediation.google_ads.internal.AdapterParams
import com.drabenex.xmediator.mediation.google_ads.internal.EcpmReader
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleAdsInterstitialAd
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleAdsLogTags
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleAdsRewardedAdapter
import com.drabenex.xmediator.mediation.google_ads.internal.setChildDirectedTreatment
import com.drabenex.xmediator.mediation.google_ads.internal.setTestDeviceIds
import java.lang.ref.WeakReference

/**
 * The AdMob network (the debugging suite's Google testing tool names it): the core creates it by this
 * class name from a waterfall instance, and it creates the AdMob adapters with the instance's ad unit,
 * its request loader (format "ITT", "REW", "BAN", "APP", "NAT") and eCPM reader. As a server bidder it gives
 * the query the SDK generates for a load's format, which the bid request carries.
 */
class XMediatorGoogleAdsMediationNetwork : MediationNetwork, ServerBidderNetwork {

    /** AdMob and Ad Manager are one SDK: its initialization is the Ad Manager network's. */
    private val sdk = XMediatorGoogleAdManagerMediationNetwork()

    /**
     * Both calls pass straight through, so this network reports and performs the same start as its
     * Ad Manager instance.
     */
    override suspend fun isInitialized(params: Map<String, Any?>, context: Context) = sdk.isInitialized(params, context)

    override suspend fun initialize(params: Map<String, Any?>, context: Context, activity: WeakReference<Activity>) =
        sdk.initialize(params, context, activity)

    /** The instance's load params, applied as the Ad Manager network applies them, and [create]'s adapter. */
    private fun <T> adapter(
        format: String,
        params: Map<String, Any?>,
        application: Application,
        activity: WeakReference<Activity>,
        create: (AdLoadParams, AdapterLogger, AdRequestLoader, EcpmReader) -> T,
    ): Either<AdapterLoadError, T> = AdLoadParams.fromMap(params).map { configuration ->
        configuration.consent.isChildDirected.setChildDirectedTreatment()
        // These settings are applied on every adapter creation, before the loader that will
        // request ads is built.
        configuration.testDevicesEnabled.setTestDeviceIds(application)
        // The logger is given this instance's placement, sub-network name and line item.
        val logger = AdapterLogger(GoogleAdsLogTags.MediationTag, configuration.placementId, configuration.subNetworkName, configuration.lineItemId)
        // A second read of the same map, for the client, connector and bundle-info switches that
        // the eCPM reader takes.
        val config = AdapterParams.fromParams(application, params)
        val ecpmReader = EcpmReader(logger, configuration.testDevicesEnabled, config.clientEnabled, config.connectorEnabled, config.bundleInfoEnabled)
        // The format code picks the loader's ad type; the loader also receives the activity
        // reference.
        create(configuration, logger, AdRequestLoader(AdFormatType(format), configuration, activity), ecpmReader)
    }

    /**
     * Format "ITT"; the adapter gets the original activity reference.
     */
    override suspend fun createInterstitialAdapter(
        params: Map<String, Any?>,
        application: Application,
        activity: WeakReference<Activity>
    ): Either<AdapterLoadError, InterstitialAdapter> = adapter("ITT", params, application, activity) { loadParams, logger, loader, ecpm ->
        GoogleAdsInterstitialAd(loadParams, activity, application, logger, loader, ecpm)
    }

    /**
     * Unlike the others, this wraps the activity in a new WeakReference taken now, which holds
     * null if the activity is already gone.
     */
    override suspend fun createRewardedAdapter(
        params: Map<String, Any?>,
        application: Application,
        activity: WeakReference<Activity>
    ): Either<AdapterLoadError, RewardedAdapter> = adapter("REW", params, application, activity) { loadParams, logger, loader, ecpm ->
        GoogleAdsRewardedAdapter(loadParams, WeakReference(activity.get()), application, logger, loader, ecpm)
    }

    /**
     * Format "BAN"; the requested banner size goes to the adapter first.
     */
    override suspend fun createBannerAdapter(
        size: BannerSize,
        params: Map<String, Any?>,
        application: Application,
        activity: WeakReference<Activity>
    ): Either<AdapterLoadError, BannerAdapter> = adapter("BAN", params, application, activity) { loadParams, logger, loader, ecpm ->
        BannerAdapter2(size, loadParams, application, logger, activity, loader, ecpm)
    }

    /**
     * Format "APP"; same arguments as the interstitial adapter.
     */
    override suspend fun createAppOpenAdapter(
        params: Map<String, Any?>,
        application: Application,
        activity: WeakReference<Activity>
    ): Either<AdapterLoadError, AppOpenAdapter> = adapter("APP", params, application, activity) { loadParams, logger, loader, ecpm ->
        GoogleAppOpenAdapter(loadParams, activity, application, logger, loader, ecpm)
    }

    /**
     * Format "NAT"; the native adapter is built from the load params, application, logger and
     * loader only.
     */
    override suspend fun createNativeAdapter(
        params: Map<String, Any?>,
        application: Application,
        activity: WeakReference<Activity>
    ): Either<AdapterLoadError, NativeAdapter> = adapter("NAT", params, application, activity) { loadParams, logger, loader, _ ->
        GoogleAdsNativeAdapter(loadParams, application, logger, loader)
    }

    // Server bidding: the bid request carries the query the SDK generates for the load's format.
    override fun createBannerServerBidderAdapter(): Either<AdapterLoadError, ServerBidderAdapter> = GoogleAdsServerBidder(AdFormat.BANNER).success()

    /**
     * Interstitial slots ask the SDK for the interstitial format's query.
     */
    override fun createInterstitialServerBidderAdapter(): Either<AdapterLoadError, ServerBidderAdapter> =
        GoogleAdsServerBidder(AdFormat.INTERSTITIAL).success()

    /**
     * The video slot uses the rewarded ad format's query.
     */
    override fun createVideoServerBidderAdapter(): Either<AdapterLoadError, ServerBidderAdapter> = GoogleAdsServerBidder(AdFormat.REWARDED).success()
}
