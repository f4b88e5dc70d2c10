/*
 * Connects the mediation core to the AppLovin SDK. initialize and isInitialized check the
 * child-directed params, set the global AdapterFlags from which keys are present, apply consent,
 * parse the MAX config and start the SDK. Each create method stores the caller's activity, applies
 * consent, parses the per-request config and wraps a new ad object. That object takes any pending
 * APS response for its slot. All instances share the stored activity reference in the companion,
 * which later calls and update read.
 */
package com.drabenex.xmediator.mediation.applovin

import android.app.Activity
import android.app.Application
import android.content.Context
import com.applovin.sdk.AppLovinSdk
import com.drabenex.xmediator.core.domain.appopen.AppOpenAdapter
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.flatMap
import com.drabenex.xmediator.core.domain.core.map
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.ConfigurableMediationNetwork
import com.drabenex.xmediator.core.domain.mediation.MediationAdapterConfiguration
import com.drabenex.xmediator.core.domain.mediation.MediationAdapterProperty
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.native_.NativeAdapter
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.applovin.internal.AdapterConfig
import com.drabenex.xmediator.mediation.applovin.internal.AdapterConfigParser
import com.drabenex.xmediator.mediation.applovin.internal.AdapterConstants
import com.drabenex.xmediator.mediation.applovin.internal.AdapterFlags
import com.drabenex.xmediator.mediation.applovin.internal.AppLovinInterstitialAd
import com.drabenex.xmediator.mediation.applovin.internal.ApplovinInitializer
import com.drabenex.xmediator.mediation.applovin.internal.ApplovinInterstitialAdapter
import com.drabenex.xmediator.mediation.applovin.internal.ApplovinNativeAdapter
import com.drabenex.xmediator.mediation.applovin.internal.ApplovinRewardedAdapter
import com.drabenex.xmediator.mediation.applovin.internal.AppLovinRewardedAd
import com.drabenex.xmediator.mediation.applovin.internal.AppOpenAdapter2
import com.drabenex.xmediator.mediation.applovin.internal.AppOpenAdapterImpl
import com.drabenex.xmediator.mediation.applovin.internal.BannerAdapterImpl
import com.drabenex.xmediator.mediation.applovin.internal.BannerAdapterParams
import com.drabenex.xmediator.mediation.applovin.internal.BannerHandle
import com.drabenex.xmediator.mediation.applovin.max.aps.MaxMediationAPS
import java.lang.ref.WeakReference

/**
 * Declared open, but initialize is the only member a subclass can override; every other override
 * here is final.
 */
open class XMediatorMaxPostbidMediationNetwork : ConfigurableMediationNetwork, MediationNetwork {

    /**
     * Returns the child-directed validation error first, then a config parse error, and only
     * otherwise starts the SDK with the resolved context.
     */
    override suspend fun initialize(
        initParams: Map<String, Any?>,
        context: Context,
        activity: WeakReference<Activity>,
    ): Either<AdapterLoadError, Unit> {
        // Parsing runs first so a valid config reaches the SDK even if the child-directed
        // check then fails. A parse error is only returned at the when below, after that check,
        // the activity and the flags have been applied.
        val maxConfig = InitParams.MaxConfigParser.parseInitParams(initParams)
        if (maxConfig is Either.Success) ApplovinInitializer.initializeSdk(context, maxConfig.value)
        val validation = ApplovinInitializer.validateChildDirected(initParams)
        if (validation is Either.Error) return error(validation.error)
        // Stored before resolveContext below, so a still-live activity passed here is used in
        // preference to context.
        activityRef = activity
        // Each flag depends only on whether its key is present, never on its value: a key mapped
        // to false or null still counts. For example, {"adapter_max_log_html_disabled" to false}
        // makes loading false.
        AdapterFlags.initialized = initParams.containsKey("adapter_max_creative_json")
        AdapterFlags.loading = !initParams.containsKey("adapter_max_log_html_disabled")
        AdapterFlags.autoRetryEnabled =
            !initParams.containsKey("adapter_max_log_json_disabled")
        AdapterFlags.destroyed =
            initParams.containsKey("adapter_max_schedule_poll_enabled")
        AdapterFlags.userConsent =
            !initParams.containsKey("adapter_max_skip_duplicate_inject_disabled")
        AdapterFlags.enabled =
            !initParams.containsKey("adapter_max_fix_banner_destroy_disabled")
        // Turns the earlier parse result into a plain config or an early return, so the error is
        // reported only after the flags and activity are updated.
        val config = when (maxConfig) {
            is Either.Error -> return error(maxConfig.error)
            is Either.Success -> maxConfig.value
        }
        // Uses the activity just stored if it is still alive, otherwise the context passed in.
        val baseContext = resolveContext(context)
        ApplovinInitializer.initialize(baseContext, config)
        return success(Unit)
    }

    /**
     * A validation error stops the chain before any flag changes. A parse error stops it before
     * initializeSdk. Otherwise the Either from initializeSdk is the result. The activity reference
     * is not updated here, so resolveContext sees whatever an earlier call stored.
     */
    final override suspend fun isInitialized(
        params: Map<String, Any?>,
        context: Context
    ): Either<AdapterLoadError, Boolean> =
        ApplovinInitializer.validateChildDirected(params)
            .flatMap {
                // Same presence-only flag rules as initialize, reapplied so the global flags
                // follow the latest params.
                AdapterFlags.initialized = params.containsKey("adapter_max_creative_json")
                AdapterFlags.loading = !params.containsKey("adapter_max_log_html_disabled")
                AdapterFlags.autoRetryEnabled =
                    !params.containsKey("adapter_max_log_json_disabled")
                AdapterFlags.destroyed =
                    params.containsKey("adapter_max_schedule_poll_enabled")
                AdapterFlags.userConsent =
                    !params.containsKey("adapter_max_skip_duplicate_inject_disabled")
                AdapterFlags.enabled =
                    !params.containsKey("adapter_max_fix_banner_destroy_disabled")
                val baseContext = resolveContext(context)
                // Consent runs before the config is parsed, so it is applied even when parsing
                // then fails.
                ApplovinInitializer.applyConsent(baseContext, networkName, params)
                InitParams.MaxConfigParser.parseInitParams(params)
            }
            .flatMap {
                // Receives the raw context, not the resolved one.
                ApplovinInitializer.initializeSdk(context, it)
            }

    /**
     * Updates the shared activity reference as a side effect, which affects later resolveContext
     * calls and update.
     */
    final override suspend fun createBannerAdapter(
        params: BannerSize,
        extraInitParams: Map<String, Any?>,
        application: Application,
        activity: WeakReference<Activity>
    ): Either<AdapterLoadError, BannerAdapter> {
        activityRef = activity
        val base = resolveContext(application)
        // Consent is applied whether or not the config below parses.
        ApplovinInitializer.applyConsent(base, networkName, extraInitParams)
        // A parse error is returned unchanged; the lambda runs only on success, so no APS response
        // is taken for a failed parse.
        return AdapterConfigParser.parseConfig(extraInitParams).map { adRequest ->
            BannerAdapterImpl(BannerHandle(
                BannerAdapterParams(
                    adUnitId = adRequest.adUnitId,
                    placement = adRequest.adSpace,
                    size = params,
                    category = networkName,
                    localExtraParams = popApsResponse(adRequest),
                    adaptive = adRequest.antiFlickering,
                    networkImpressionAware = adRequest.autoRefreshEnable,
                    disableAutoRetries = InitParams.bannerFlag,
                    context = application,
                    loadExtraParams = adRequest.extraLoadParams
                )
            ))
        }
    }

    final override suspend fun createInterstitialAdapter(
        extraInitParams: Map<String, Any?>,
        application: Application,
        activity: WeakReference<Activity>
    ): Either<AdapterLoadError, InterstitialAdapter> {
        // Same order as the banner path: store the activity, apply consent, then parse.
        activityRef = activity
        val base = resolveContext(application)
        ApplovinInitializer.applyConsent(base, networkName, extraInitParams)
        // The APS response is popped while the ad object is built, so a second adapter for the
        // same slot gets an empty map.
        return AdapterConfigParser.parseConfig(extraInitParams).map { adRequest ->
            ApplovinInterstitialAdapter(
                AppLovinInterstitialAd(
                    adUnitId = adRequest.adUnitId,
                    category = networkName,
                    localExtraParams = popApsResponse(adRequest),
                    disableAutoRetries = InitParams.interstitialFlag,
                    loadExtraParams = adRequest.extraLoadParams
                )
            )
        }
    }

    final override suspend fun createRewardedAdapter(
        extraInitParams: Map<String, Any?>,
        application: Application,
        activity: WeakReference<Activity>
    ): Either<AdapterLoadError, RewardedAdapter> {
        activityRef = activity
        val base = resolveContext(application)
        ApplovinInitializer.applyConsent(base, networkName, extraInitParams)
        // Same pattern as interstitial, with the rewarded flag from InitParams.
        return AdapterConfigParser.parseConfig(extraInitParams).map { adRequest ->
            val rewardedAd = AppLovinRewardedAd(
                adUnitId = adRequest.adUnitId,
                category = networkName,
                localExtraParams = popApsResponse(adRequest),
                disableAutoRetries = InitParams.rewardedFlag,
                loadExtraParams = adRequest.extraLoadParams
            )
            ApplovinRewardedAdapter(rewardedAd)
        }
    }

    final override suspend fun createAppOpenAdapter(
        extraInitParams: Map<String, Any?>,
        application: Application,
        activity: WeakReference<Activity>
    ): Either<AdapterLoadError, AppOpenAdapter> {
        activityRef = activity
        val base = resolveContext(application)
        ApplovinInitializer.applyConsent(base, networkName, extraInitParams)
        // Unlike the other formats, the category passed here is networkName.marker rather than
        // networkName itself.
        return AdapterConfigParser.parseConfig(extraInitParams).map { adRequest ->
            AppOpenAdapterImpl(
                AppOpenAdapter2(
                    adUnitId = adRequest.adUnitId,
                    category = networkName.marker,
                    localExtraParams = popApsResponse(adRequest),
                    extraFlag = InitParams.appOpenFlag,
                    loadExtraParams = adRequest.extraLoadParams
                )
            )
        }
    }

    final override suspend fun createNativeAdapter(
        extraInitParams: Map<String, Any?>,
        application: Application,
        activity: WeakReference<Activity>
    ): Either<AdapterLoadError, NativeAdapter> {
        activityRef = activity
        val base = resolveContext(application)
        ApplovinInitializer.applyConsent(base, networkName, extraInitParams)
        // Never calls popApsResponse, so a native request takes no APS response. It also resolves
        // the context again inside the lambda rather than reusing base.
        return AdapterConfigParser.parseConfig(extraInitParams).map { adRequest ->
            ApplovinNativeAdapter(
                adRequest.adUnitId,
                resolveContext(application),
                networkName,
                disableAutoRetries = InitParams.nativeFlag,
                loadExtraParams = adRequest.extraLoadParams
            )
        }
    }

    /**
     * Sets the SDK user identifier only when userId is Updated, its value is neither null nor
     * empty, and a stored activity is still alive. In every other case nothing happens and nothing
     * is logged. For example, Updated("") does nothing.
     */
    final override fun update(configuration: MediationAdapterConfiguration) {
        val property = configuration.userId
        if (property is MediationAdapterProperty.Updated) {
            val id = property.value
            if (!id.isNullOrEmpty()) {
                // Returns from update itself, so the id is dropped rather than kept for later when
                // no live activity is stored.
                val context = activityRef?.get() ?: return
                XMediatorLogger.debug(networkName) { "set user id $id" }
                AppLovinSdk.getInstance(context).settings.userIdentifier = id
            }
        }
    }

    // Takes the pending APS bid response for this request, if there is one.
    private fun popApsResponse(adRequest: AdapterConfig): Map<String, Any?> {
        // A request without a slot id gets an empty map and never reaches the APS store.
        val request = adRequest.slotId ?: return emptyMap()
        val response = MaxMediationAPS.popResponseFor(request) ?: return emptyMap()
        // Wraps the popped pair as a one-entry map, using its first element as the key and its
        // second as the value.
        return mapOf(response.first to response.second)
    }

    companion object {

        /**
         * Shared by all instances as the logging tag, the adapters' category and the consent key.
         */
        private val networkName = AdapterConstants.maxCategory

        /**
         * Lives in the companion, so every instance reads and overwrites the same reference and
         * the last caller's activity wins. Being weak, it does not keep the Activity alive.
         */
        private var activityRef: WeakReference<Activity>? = null

        /**
         * Falls back to the given context when no activity has been stored or the stored one has
         * been collected.
         */
        private fun resolveContext(baseContext: Context) =
            activityRef?.get() ?: baseContext
    }
}
