/*
 * Links client-side bidding to MAX mediation. The bidder methods wrap each bid slot's ID in a
 * format-specific object (BannerHandle, InterstitialHandle or AdapterState) inside a
 * BidResultAdapter, and the create methods expect that same type under the cached_ad key of the
 * init data. Shared state lives in the companion: the latest activity reference and the
 * application context. Global AdapterFlags are also switched on or off by which init-data keys are
 * present. initialize or isInitialized must run before createBannerBidderAdapter unless a live
 * activity is already held, because the application context is lateinit.
 */
package com.drabenex.xmediator.mediation.applovin

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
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
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.applovin.internal.AdapterConstants
import com.drabenex.xmediator.mediation.applovin.internal.AdapterFlags
import com.drabenex.xmediator.mediation.applovin.internal.AdapterParams
import com.drabenex.xmediator.mediation.applovin.internal.AdapterState
import com.drabenex.xmediator.mediation.applovin.internal.ApplovinInitializer
import com.drabenex.xmediator.mediation.applovin.internal.AppLovinInterstitialAd
import com.drabenex.xmediator.mediation.applovin.internal.AppLovinRewardedAd
import com.drabenex.xmediator.mediation.applovin.internal.BannerAdapterParams
import com.drabenex.xmediator.mediation.applovin.internal.BannerHandle
import com.drabenex.xmediator.mediation.applovin.internal.BannerParams
import com.drabenex.xmediator.mediation.applovin.internal.BidResultAdapter
import com.drabenex.xmediator.mediation.applovin.internal.InterstitialHandle
import com.drabenex.xmediator.mediation.applovin.internal.InterstitialParams
import com.drabenex.xmediator.mediation.applovin.internal.MaxBannerAdapter
import com.drabenex.xmediator.mediation.applovin.internal.MaxInterstitialAdapter
import com.drabenex.xmediator.mediation.applovin.internal.ParamsRewardedAdapter
import java.lang.ref.WeakReference

/**
 * AppLovin MAX mediation network.
 *
 * Handles the banner, interstitial and rewarded formats.
 * Also implements [ClientBidderNetwork] for client-side bidding via MAX.
 */
class XMediatorMaxMediationNetwork : ClientBidderNetwork, MediationNetwork {

    // ── bidder ──────────────────────────────────────────────────────────────

    override suspend fun createBannerBidderAdapter(
        configuration: BannerBidderConfiguration
    ): Either<AdapterLoadError, Any> {
        // The context below prefers a still-live activity; only when none is held does it read the
        // lateinit applicationContext, which throws if neither initialize nor isInitialized has
        // set it.
        val bidId = configuration.bidSlot.bidID
        val bannerSize = configuration.bannerSize
        val extras = emptyMap<String, Any?>()
        val flag = InitParams.bannerFlag
        val context: Context = activityReference?.get() ?: applicationContext
        val localExtras = emptyMap<String, Any?>()
        // Extras and local extras are fresh empty maps and the second argument is null; the two
        // booleans go in as false then true, so keep that order if the constructor changes.
        val params = BannerAdapterParams(bidId, null, bannerSize, adapterName, extras, false, true, flag, context, localExtras)
        val handle = BannerHandle(params)
        // This method has no Error return; every bid slot gets a BannerHandle.
        return BidResultAdapter(handle, configuration.bidSlot).success()
    }

    override suspend fun createInterstitialBidderAdapter(
        configuration: BidderConfiguration
    ): Either<AdapterLoadError, Any> {
        // Unlike the banner bidder, this path needs no Context, so it never reads
        // applicationContext.
        XMediatorLogger.debug(adapterName) { "Video bidder adapter created - interstitial configuration" }
        val bidId = configuration.bidSlot.bidID
        val extras = emptyMap<String, Any?>()
        val flag = InitParams.interstitialFlag
        val localExtras = emptyMap<String, Any?>()
        val interstitialAd = AppLovinInterstitialAd(bidId, adapterName, extras, flag, localExtras)
        val adapter = InterstitialHandle(interstitialAd)
        return BidResultAdapter(adapter, configuration.bidSlot).success()
    }

    override suspend fun createVideoBidderAdapter(
        configuration: BidderConfiguration
    ): Either<AdapterLoadError, Any> {
        // Although named for video, this builds a rewarded ad with the rewarded flag and wraps it
        // in AdapterState, the type createRewardedAdapter looks for under cached_ad.
        XMediatorLogger.debug(adapterName) { "Video bidder adapter created - using rewarded ad configuration" }
        val bidId = configuration.bidSlot.bidID
        val extras = emptyMap<String, Any?>()
        val flag = InitParams.rewardedFlag
        val localExtras = emptyMap<String, Any?>()
        val maxRewardedAd = AppLovinRewardedAd(bidId, adapterName, extras, flag, localExtras)
        val adapter = AdapterState(maxRewardedAd)
        return BidResultAdapter(adapter, configuration.bidSlot).success()
    }

    // ── mediator ─────────────────────────────────────────────────────────────

    override suspend fun createBannerAdapter(
        size: BannerSize,
        adapterInitData: Map<String, Any?>,
        application: Application,
        activity: WeakReference<Activity>
    ): Either<AdapterLoadError, BannerAdapter> {
        // Every create call overwrites the shared activity reference, so later resolveContext
        // calls anywhere in the class use this latest activity.
        activityReference = activity
        ApplovinInitializer.applyConsent(resolveContext(application), adapterName, adapterInitData)
        // cached_ad holds the ad handle created by the bidder adapter.
        val handle = adapterInitData["cached_ad"] as? BannerHandle
        // The safe cast turns both a missing entry and an object of another type into null, so an
        // InterstitialHandle under cached_ad fails here with InvalidConfiguration rather than
        // throwing.
        val params: Either<AdapterLoadError, BannerParams> =
            if (handle == null) AdapterLoadError.InvalidConfiguration.error() else BannerParams(handle).success()
        return when (params) {
            is Either.Error -> params.error.error()
            is Either.Success -> MaxBannerAdapter(params.value).success()
        }
    }

    override suspend fun createInterstitialAdapter(
        adapterInitData: Map<String, Any?>,
        application: Application,
        activity: WeakReference<Activity>
    ): Either<AdapterLoadError, InterstitialAdapter> {
        activityReference = activity
        ApplovinInitializer.applyConsent(resolveContext(application), adapterName, adapterInitData)
        // Only an InterstitialHandle passes; a BannerHandle or AdapterState under cached_ad yields
        // InvalidConfiguration.
        val handle = adapterInitData["cached_ad"] as? InterstitialHandle
        val params: Either<AdapterLoadError, InterstitialParams> =
            if (handle == null) AdapterLoadError.InvalidConfiguration.error() else InterstitialParams(handle).success()
        return when (params) {
            is Either.Error -> params.error.error()
            is Either.Success -> MaxInterstitialAdapter(params.value).success()
        }
    }

    override suspend fun createRewardedAdapter(
        adapterInitData: Map<String, Any?>,
        application: Application,
        activity: WeakReference<Activity>
    ): Either<AdapterLoadError, RewardedAdapter> {
        activityReference = activity
        ApplovinInitializer.applyConsent(resolveContext(application), adapterName, adapterInitData)
        // Rewarded expects the AdapterState produced by createVideoBidderAdapter, not one of the
        // handle classes.
        val adapterState = adapterInitData["cached_ad"] as? AdapterState
        val params: Either<AdapterLoadError, AdapterParams> =
            if (adapterState == null) AdapterLoadError.InvalidConfiguration.error() else AdapterParams(adapterState).success()
        return when (params) {
            is Either.Error -> params.error.error()
            is Either.Success -> ParamsRewardedAdapter(params.value).success()
        }
    }

    override suspend fun initialize(
        adapterInitData: Map<String, Any?>,
        application: Context,
        activity: WeakReference<Activity>
    ): Either<AdapterLoadError, Unit> {
        // Stored first, so the bidder banner path has a fallback context even if validation below
        // fails.
        applicationContext = application
        // Parsed once and reused: SDK setup here is attempted only on success, and the same result
        // decides the return value at the end.
        val initParams = InitParams.MaxConfigParser.parseInitParams(adapterInitData)
        if (initParams is Either.Success) {
            ApplovinInitializer.initializeSdk(application, initParams.value)
        }
        val validation = ApplovinInitializer.validateChildDirected(adapterInitData)
        if (validation is Either.Error) return validation.error.error()
        XMediatorLogger.debug(adapterName) { "XMediatorMaxMediationNetwork.initialize()" }
        // The activity is recorded only after validation has passed.
        activityReference = activity
        // Each flag depends on whether its key is present, not on its value, so a map with
        // adapter_max_log_html_disabled set to false still makes loading false. Keys ending in
        // disabled clear their flag when present and the other two set theirs. These global writes
        // happen before the parse result is checked.
        AdapterFlags.initialized = adapterInitData.containsKey("adapter_max_creative_json")
        AdapterFlags.loading = !adapterInitData.containsKey("adapter_max_log_html_disabled")
        AdapterFlags.autoRetryEnabled = !adapterInitData.containsKey("adapter_max_log_json_disabled")
        AdapterFlags.destroyed = adapterInitData.containsKey("adapter_max_schedule_poll_enabled")
        AdapterFlags.userConsent = !adapterInitData.containsKey("adapter_max_skip_duplicate_inject_disabled")
        AdapterFlags.enabled = !adapterInitData.containsKey("adapter_max_fix_banner_destroy_disabled")
        // A parse error is returned only here, after the flags were written; on success
        // ApplovinInitializer.initialize gets the live activity if one is held, else the given
        // context.
        return when (initParams) {
            is Either.Error -> initParams.error.error()
            is Either.Success -> {
                val initCtx = resolveContext(application)
                ApplovinInitializer.initialize(initCtx, initParams.value)
                Unit.success()
            }
        }
    }

    override suspend fun isInitialized(
        adapterInitData: Map<String, Any?>,
        application: Context,
    ): Either<AdapterLoadError, Boolean> {
        applicationContext = application
        val validation = ApplovinInitializer.validateChildDirected(adapterInitData)
        if (validation is Either.Error) return validation.error.error()

        // Same key-to-flag mapping as initialize; whichever of the two methods runs last decides
        // the global values.
        AdapterFlags.initialized = adapterInitData.containsKey("adapter_max_creative_json")
        AdapterFlags.loading = !adapterInitData.containsKey("adapter_max_log_html_disabled")
        AdapterFlags.autoRetryEnabled = !adapterInitData.containsKey("adapter_max_log_json_disabled")
        AdapterFlags.destroyed = adapterInitData.containsKey("adapter_max_schedule_poll_enabled")
        AdapterFlags.userConsent = !adapterInitData.containsKey("adapter_max_skip_duplicate_inject_disabled")
        AdapterFlags.enabled = !adapterInitData.containsKey("adapter_max_fix_banner_destroy_disabled")

        // Consent and the answer both follow validation; the Boolean returned is whatever
        // initializeSdk reports for the parsed params.
        ApplovinInitializer.applyConsent(resolveContext(application), adapterName, adapterInitData)
        return when (val parsed = InitParams.MaxConfigParser.parseInitParams(adapterInitData)) {
            is Either.Error -> parsed.error.error()
            is Either.Success -> ApplovinInitializer.initializeSdk(application, parsed.value)
        }
    }

    companion object {
        /**
         * Static and shared by every instance, so one create call changes the activity that all
         * later calls see; the weak reference lets the activity be collected, after which
         * resolveContext falls back.
         */
        @SuppressLint("StaticFieldLeak")
        var activityReference: WeakReference<Activity>? = null

        /**
         * Set only by initialize and isInitialized; reading it before either has run throws
         * UninitializedPropertyAccessException.
         */
        @SuppressLint("StaticFieldLeak")
        lateinit var applicationContext: Context

        /**
         * Serves as the logger tag and as the consent key, where the AppLovin network passes its
         * own category instead.
         */
        val adapterName = AdapterConstants.maxCategory

        /**
         * Returns the held activity while it is alive; a null reference and a collected activity
         * both give the fallback.
         */
        fun resolveContext(fallback: Context): Context =
            activityReference?.get() ?: fallback
    }
}
