package com.drabenex.xmediator.mediation.google_ads

import android.app.Activity
import android.app.Application
import android.content.Context
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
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
 * its request loader (format "ITT", "REW") and eCPM reader.
 */
class XMediatorGoogleAdsMediationNetwork : MediationNetwork {

    /** AdMob and Ad Manager are one SDK: its initialization is the Ad Manager network's. */
    private val sdk = XMediatorGoogleAdManagerMediationNetwork()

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
        configuration.testDevicesEnabled.setTestDeviceIds(application)
        val logger = AdapterLogger(GoogleAdsLogTags.MediationTag, configuration.placementId, configuration.subNetworkName, configuration.lineItemId)
        val config = AdapterParams.fromParams(application, params)
        val ecpmReader = EcpmReader(logger, configuration.testDevicesEnabled, config.clientEnabled, config.connectorEnabled, config.bundleInfoEnabled)
        create(configuration, logger, AdRequestLoader(AdFormatType(format), configuration, activity), ecpmReader)
    }

    override suspend fun createInterstitialAdapter(
        params: Map<String, Any?>,
        application: Application,
        activity: WeakReference<Activity>
    ): Either<AdapterLoadError, InterstitialAdapter> = adapter("ITT", params, application, activity) { loadParams, logger, loader, ecpm ->
        GoogleAdsInterstitialAd(loadParams, activity, application, logger, loader, ecpm)
    }

    override suspend fun createRewardedAdapter(
        params: Map<String, Any?>,
        application: Application,
        activity: WeakReference<Activity>
    ): Either<AdapterLoadError, RewardedAdapter> = adapter("REW", params, application, activity) { loadParams, logger, loader, ecpm ->
        GoogleAdsRewardedAdapter(loadParams, WeakReference(activity.get()), application, logger, loader, ecpm)
    }

    /** No file holds this network's banner adapter. */
    override suspend fun createBannerAdapter(
        size: BannerSize,
        params: Map<String, Any?>,
        application: Application,
        activity: WeakReference<Activity>
    ): Either<AdapterLoadError, BannerAdapter> = AdapterLoadError.UnsupportedType.error()
}
