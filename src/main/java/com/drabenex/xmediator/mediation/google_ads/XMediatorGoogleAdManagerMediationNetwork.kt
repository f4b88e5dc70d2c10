/*
 * Adapts the Google ads SDK to the mediation contract. It reports initialization status and starts
 * the SDK through the shared GoogleAdsInitializer, and it builds interstitial, rewarded and banner
 * adapters from raw parameter maps. Each create method parses the map into AdLoadParams. Only when
 * parsing succeeds does it apply the child-directed flag and test device setup, then wrap the
 * result with a logger tagged by placement, sub-network and line item. A parse failure passes
 * through both map steps untouched, so no SDK setting changes and the caller gets the parse error.
 * The class itself holds no state.
 */
package com.drabenex.xmediator.mediation.google_ads

import android.app.Activity
import android.app.Application
import android.content.Context
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.map
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.mediation.google_ads.internal.AdLoadParams
import com.drabenex.xmediator.mediation.google_ads.internal.AdapterLogger
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleAdsInitializer
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleAdsLogTags
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleInitParams
import com.drabenex.xmediator.mediation.google_ads.internal.AdMobBannerAdapter
import com.drabenex.xmediator.mediation.google_ads.internal.InterstitialGoogleAdapter
import com.drabenex.xmediator.mediation.google_ads.internal.RewardedGoogleAdapter
import com.drabenex.xmediator.mediation.google_ads.internal.setChildDirectedTreatment
import com.drabenex.xmediator.mediation.google_ads.internal.setTestDeviceIds
import java.lang.ref.WeakReference

/**
 * Implementation of a [MediationNetwork]
 */
class XMediatorGoogleAdManagerMediationNetwork : MediationNetwork {

    /**
     * Returns the initializer's shared flag without reading params or context, so the answer is
     * the same for every placement.
     */
    override suspend fun isInitialized(
        params: Map<String, Any?>,
        context: Context
    ): Either<AdapterLoadError, Boolean> =
        success(GoogleAdsInitializer.isInitialized)

    override suspend fun initialize(
        params: Map<String, Any?>,
        context: Context,
        activity: WeakReference<Activity>
    ): Either<AdapterLoadError, Unit> {
        // Unlike the create methods, the parsed parameters are used directly rather than mapped
        // over an Either.
        val initParameters = GoogleInitParams.fromMap(params)
        // Child-directed treatment is set before initialization starts; the value handed to let is
        // unused, and let only orders the two calls.
        return initParameters.consent.isChildDirected.setChildDirectedTreatment().let {
            GoogleAdsInitializer.initialize(context, initParameters)
        }
    }

    override suspend fun createInterstitialAdapter(
        params: Map<String, Any?>,
        application: Application,
        activity: WeakReference<Activity>
    ): Either<AdapterLoadError, InterstitialAdapter> =
        AdLoadParams.fromMap(params)
            .map { configuration ->
                configuration.consent.isChildDirected.setChildDirectedTreatment()
                // Test device registration needs the application and runs on every adapter
                // creation, not once per process.
                configuration.testDevicesEnabled.setTestDeviceIds(application)
                // Returns the same configuration so the next map step can build the adapter and
                // its logger from it.
                configuration
            }.map { configuration ->
                val adapterLogger = AdapterLogger(
                    GoogleAdsLogTags.MediationTag,
                    configuration.placementId,
                    configuration.subNetworkName,
                    configuration.lineItemId
                )
                // The activity stays wrapped in the WeakReference received, so the adapter does
                // not hold the Activity strongly.
                InterstitialGoogleAdapter(configuration, application, adapterLogger, activity)
            }

   /**
    * Same two-step pipeline as the interstitial path; only the adapter built at the end differs.
    */
   override suspend fun createRewardedAdapter(
        params: Map<String, Any?>,
        application: Application,
        activity: WeakReference<Activity>
    ): Either<AdapterLoadError, RewardedAdapter> =
        AdLoadParams.fromMap(params)
            .map { configuration ->
                configuration.consent.isChildDirected.setChildDirectedTreatment()
                configuration.testDevicesEnabled.setTestDeviceIds(application)
                configuration
            }.map { configuration ->
                val adapterLogger = AdapterLogger(
                    GoogleAdsLogTags.MediationTag,
                    configuration.placementId,
                    configuration.subNetworkName,
                    configuration.lineItemId
                )
                // The rewarded adapter takes the same four arguments in the same order as the
                // interstitial one.
                RewardedGoogleAdapter(configuration, application, adapterLogger, activity)
            }

    /**
     * The banner path adds the requested BannerSize, which is not checked here and goes straight
     * to the adapter.
     */
    override suspend fun createBannerAdapter(
        size: BannerSize,
        params: Map<String, Any?>,
        application: Application,
        activity: WeakReference<Activity>
    ): Either<AdapterLoadError, BannerAdapter> =
        AdLoadParams.fromMap(params)
            .map { configuration ->
                configuration.consent.isChildDirected.setChildDirectedTreatment()
                configuration.testDevicesEnabled.setTestDeviceIds(application)
                configuration
            }.map { configuration ->
                val adapterLogger = AdapterLogger(
                    GoogleAdsLogTags.MediationTag,
                    configuration.placementId,
                    configuration.subNetworkName,
                    configuration.lineItemId
                )
                // The size comes first, ahead of the configuration, unlike the other two adapters.
                AdMobBannerAdapter(size, configuration, application, adapterLogger, activity)
            }
}
