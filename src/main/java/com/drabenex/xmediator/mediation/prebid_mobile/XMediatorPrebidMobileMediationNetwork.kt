/*
 * Connects the mediation layer to the Prebid Mobile SDK. initialize sets global PrebidMobile
 * values from the network init params and finishes inside the SDK's init callback, where it also
 * sets the flag that isInitialized reports. Each create method builds a log tag for that call,
 * applies child-directed consent from the ad unit params, resolves load params through
 * LoadParamsResolver and wraps them in a banner or fullscreen adapter. When resolution fails, the
 * resolver's error is returned unchanged. Interstitial and rewarded creation also write the global
 * VAST media selection strategy, so these settings are shared by every adapter rather than held
 * per adapter.
 */
package com.drabenex.xmediator.mediation.prebid_mobile

import android.app.Activity
import android.app.Application
import android.content.Context
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.core.utils.wrapCallback
import com.drabenex.xmediator.mediation.prebid_mobile.domain.entities.Consent
import com.drabenex.xmediator.mediation.prebid_mobile.domain.entities.PbmInitParams
import com.drabenex.xmediator.mediation.prebid_mobile.domain.entities.PrebidMobileLoadParams
import com.drabenex.xmediator.mediation.prebid_mobile.infrastructure.LoadParamsResolver
import com.drabenex.xmediator.mediation.prebid_mobile.utils.loggerCategory
import java.lang.ref.WeakReference
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.coroutineContext
import org.prebid.mobile.PrebidMobile
import org.prebid.mobile.api.rendering.PrebidRenderer
import org.prebid.mobile.api.rendering.pluginrenderer.PrebidMobilePluginRegister
import org.prebid.mobile.rendering.sdk.ManagersResolver
import org.prebid.mobile.rendering.sdk.SdkInitializer

class XMediatorPrebidMobileMediationNetwork : MediationNetwork {

    /**
     * Set to true only from the SDK init callback, and read by isInitialized, which ignores its
     * own arguments.
     */
    private val initialized = AtomicBoolean(false)

    override suspend fun initialize(
        networkInitParams: Map<String, Any?>,
        applicationContext: Context,
        activity: WeakReference<Activity>
    ): Either<AdapterLoadError, Unit> =
        wrapCallback(coroutineContext) { safeContinuation ->
            val managersResolver = ManagersResolver.getInstance()
            managersResolver.b(applicationContext)
            // Every global PrebidMobile value written below comes from this parsed object.
            val initParams = PbmInitParams.fromParams(networkInitParams)

            val logTag = createLogTag("initialize")

            PrebidMobile.d = initParams.bannerTimeout

            // The debug log level is only ever raised here; when debug is false, the previous
            // level stays as it was.
            if (initParams.debug) {
                PrebidMobile.b = PrebidMobile.LogLevel.DEBUG
            }

            // Apply consent
            if (initParams.consent.isChildDirected == true) {
                // Only a true value sets this flag. False or null leave the earlier value in
                // place, including one set by applyConsent.
                PrebidMobile.a = true
            }

            // The PrebidRenderer plugin is registered unless isFixBannerTimeoutDisabled is true.
            if (!initParams.isFixBannerTimeoutDisabled) {
                val registry = PrebidMobilePluginRegister.getInstance()
                registry.registerPlugin(PrebidRenderer())
            }

            XMediatorLogger.info(Category.loggerCategory) {
                "$logTag on init"
            }

            // The result is delivered from this callback, not when the block returns. The success
            // is sent whatever status arrives, and the status is only logged.
            SdkInitializer.c(applicationContext) { status ->
                XMediatorLogger.info(Category.loggerCategory) { "$logTag init status: $status" }
                safeContinuation.resume(success(Unit))
                initialized.set(true)
            }
        }

    override suspend fun isInitialized(
        networkInitParams: Map<String, Any?>,
        applicationContext: Context
    ): Either<AdapterLoadError, Boolean> = success(initialized.get())

    override suspend fun createBannerAdapter(
        bannerSize: BannerSize,
        adUnitParams: Map<String, Any?>,
        application: Application,
        activity: WeakReference<Activity>
    ): Either<AdapterLoadError, BannerAdapter> {
        // Each adapter gets a fresh tag, so log lines from separate loads can be told apart.
        val logTag = createLogTag("Banner")

        applyConsent(adUnitParams)

        // Banner creation skips applyVastStrategy and passes the application context instead of
        // the activity reference.
        return when (val result = LoadParamsResolver.resolve(logTag, adUnitParams, false)) {
            is Either.Error -> error(result.error)
            is Either.Success -> {
                val params = result.value
                success(
                    PrebidMobileBannerAdapter(
                        loadParams = params,
                        context = application.applicationContext,
                        bannerSize = bannerSize,
                        logTag = logTag
                    )
                )
            }
        }
    }

    override suspend fun createInterstitialAdapter(
        adUnitParams: Map<String, Any?>,
        application: Application,
        activity: WeakReference<Activity>
    ): Either<AdapterLoadError, InterstitialAdapter> {
        val logTag = createLogTag("Interstitial")

        applyConsent(adUnitParams)

        // If the resolver returns an error, applyVastStrategy does not run, so consent is the only
        // global value this call can have changed.
        return when (val result = LoadParamsResolver.resolve(logTag, adUnitParams, false)) {
            is Either.Error -> error(result.error)
            is Either.Success -> {
                val params = result.value
                applyVastStrategy(params)
                success(
                    PrebidMobileFullscreenAdapter(
                        loadParams = params,
                        activityWeakReference = activity,
                        logTag = logTag
                    )
                )
            }
        }
    }

    override suspend fun createRewardedAdapter(
        adUnitParams: Map<String, Any?>,
        application: Application,
        activity: WeakReference<Activity>
    ): Either<AdapterLoadError, RewardedAdapter> {
        val logTag = createLogTag("Rewarded")

        applyConsent(adUnitParams)

        // The flow matches interstitial creation except that true is passed as the resolver's
        // third argument. The result is still a PrebidMobileFullscreenAdapter.
        return when (val result = LoadParamsResolver.resolve(logTag, adUnitParams, true)) {
            is Either.Error -> error(result.error)
            is Either.Success -> {
                val params = result.value
                applyVastStrategy(params)
                success(
                    PrebidMobileFullscreenAdapter(
                        loadParams = params,
                        activityWeakReference = activity,
                        logTag = logTag
                    )
                )
            }
        }
    }

    companion object {
        /**
         * Keeps only the first dash-separated group of a random UUID, so a UUID starting
         * 123e4567-e89b yields "Banner |123e4567|".
         */
        private fun createLogTag(adFormat: String): String = "$adFormat |${
            UUID.randomUUID().toString().split("-").first()
        }|"

        /**
         * Matching is exact and case-sensitive: "High" or any value other than the three listed
         * falls to the else branch and selects LOW_QUALITY.
         */
        private fun applyVastStrategy(params: PrebidMobileLoadParams) {
            // The strategy is stored in one global field, so each interstitial or rewarded
            // creation overwrites the value left by the previous one.
            PrebidMobile.c =
                when (params.vastStrategy) {
                    "high" -> {
                        PrebidMobile.VastMediaSelectionStrategy.HIGH_QUALITY
                    }

                    "high_limited" -> {
                        PrebidMobile.VastMediaSelectionStrategy.HIGH_LIMITED_QUALITY
                    }

                    "medium" -> {
                        PrebidMobile.VastMediaSelectionStrategy.MEDIUM_QUALITY
                    }

                    else -> {
                        PrebidMobile.VastMediaSelectionStrategy.LOW_QUALITY
                    }
                }
        }

        /**
         * Called before load params are resolved, so consent takes effect even when resolution
         * then fails.
         */
        private fun applyConsent(params: Map<String, Any?>) {
            val consent = Consent.fromParams(params)
            // Follows the same one-way rule as initialize: consent can turn the child-directed
            // flag on, but nothing in this code turns it off.
            if (consent.isChildDirected == true) {
                PrebidMobile.a = true
            }
        }

    }
}
