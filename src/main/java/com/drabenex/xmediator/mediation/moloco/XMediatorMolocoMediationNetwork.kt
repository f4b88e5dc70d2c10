/*
 * Connects the mediation core to the Moloco SDK. Initialization reads string settings from a
 * params map, starts Moloco, and waits for the listener's result. It also keeps the Android
 * context, which the server-bidder adapters later need to fetch Moloco bid tokens. The ad-format
 * factories parse load params and build Moloco adapters without calling the SDK. The server-bidder
 * factories return adapters that fetch a fresh bid token on each request. initialize must
 * therefore run before any getServerParams call.
 */
package com.drabenex.xmediator.mediation.moloco

import android.app.Activity
import android.app.Application
import android.content.Context
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.adapters.ServerBidderAdapter
import com.drabenex.xmediator.core.domain.prebid.adapters.ServerBidderNetwork
import com.drabenex.xmediator.core.domain.prebid.entities.ServerBidderAdapterResponse
import com.drabenex.xmediator.core.utils.wrapCallback
import com.drabenex.xmediator.mediation.moloco.adapter.mediation.MolocoBannerAdapter
import com.drabenex.xmediator.mediation.moloco.adapter.mediation.MolocoInterstitialAdapter
import com.drabenex.xmediator.mediation.moloco.adapter.mediation.MolocoRewardedAdapter
import com.drabenex.xmediator.mediation.moloco.entities.Consent
import com.drabenex.xmediator.mediation.moloco.entities.MolocoInitParams
import com.drabenex.xmediator.mediation.moloco.entities.MolocoLoadParams
import com.moloco.sdk.publisher.MediationInfo
import com.moloco.sdk.publisher.Moloco
import com.moloco.sdk.publisher.privacy.MolocoPrivacy
import java.lang.ref.WeakReference
import kotlin.coroutines.coroutineContext
import com.moloco.sdk.publisher.init.MolocoInitParams as MolocoSdkInitParams

class XMediatorMolocoMediationNetwork : MediationNetwork, ServerBidderNetwork {
    /**
     * Set only by initialize, and read by every server-bidder adapter created here.
     */
    internal var context: Context? = null

    override suspend fun initialize(params: Map<String, Any?>, context: Context, activity: WeakReference<Activity>): Either<AdapterLoadError, Unit> {
        // The safe casts turn a missing value or a non-String value into null. The check below
        // then rejects it.
        val appKey = params["app_key"] as? String
        val bidMediationName = params["bid_mediation_name"] as? String
        val bidMediationVersion = params["bid_mediation_version"] as? String
        // Any value type is accepted through toString. Only text equal to "true", ignoring case,
        // gives true. A missing value or any other text gives false.
        val test = params["test"]?.toString()?.toBoolean() ?: false
        val verbose = params["verbose"]?.toString()?.toBoolean() ?: false
        val consent = Consent.parse(params)

        // All three strings must be present for initialization to go ahead; otherwise it fails
        // before Moloco is touched. The test flag, the verbose flag and consent never cause a
        // failure.
        val molocoInitParams: Either<AdapterLoadError, MolocoInitParams> = if (appKey != null && bidMediationName != null && bidMediationVersion != null) {
            MolocoInitParams(appKey, bidMediationName, bidMediationVersion, consent, test, verbose).success()
        } else {
            AdapterLoadError.Initialization.error()
        }

        // The when unwraps the success value, or returns the Initialization error at once.
        val molocoInitParamsValue = when (molocoInitParams) {
            is Either.Error -> return molocoInitParams.error.error()
            is Either.Success -> molocoInitParams.value
        }

        // The context is stored before Moloco starts, so it stays set even if initialization then
        // fails.
        this.context = context
        // The result comes from whatever MolocoInitListener resumes the continuation with. Only
        // the app key and the mediation name go to Moloco directly. The whole params object goes
        // to the listener, which applies its consent after success.
        return wrapCallback(coroutineContext) { safeContinuation ->
            Moloco.initialize(
                MolocoSdkInitParams(
                    context,
                    molocoInitParamsValue.appKey,
                    MediationInfo(molocoInitParamsValue.bidMediationName)
                ),
                MolocoInitListener(molocoInitParamsValue, safeContinuation)
            )
        }
    }

    override suspend fun isInitialized(params: Map<String, Any?>, context: Context): Either<AdapterLoadError, Boolean> {
        // If Moloco is already running, consent from these params is reapplied without restarting
        // it. If it is not running, the method returns false as a success, not an error.
        val isInitialized = Moloco.isInitialized()
        if (isInitialized) {
            val consent = Consent.parse(params)
            MolocoPrivacy.setPrivacy(MolocoPrivacy.PrivacySettings(consent.ageRestricted, consent.gdprConsent, consent.ccpaConsent))
        }
        return isInitialized.success()
    }

    /**
     * Creates a banner ad adapter using the provided parameters.
     *
     * This method initializes a Moloco banner ad adapter with the specified parameters,
     * enabling the display of banner ads within the application.
     *
     */
    override suspend fun createBannerAdapter(
        size: BannerSize,
        params: Map<String, Any?>,
        application: Application,
        activity: WeakReference<Activity>,
    ): Either<AdapterLoadError, MolocoBannerAdapter> {
        // A parse failure becomes this method's error, and no adapter is created.
        val loadParams = when (val result = MolocoLoadParams.parse(params)) {
            is Either.Error -> return result.error.error()
            is Either.Success -> result.value
        }

        return MolocoBannerAdapter(
            loadParams = loadParams,
            size = size,
            activity = activity,
        ).success()
    }

    /**
     * Creates an interstitial ad adapter using the provided parameters.
     *
     * This method initializes a Moloco interstitial ad adapter with the specified parameters,
     * enabling the display of interstitial ads within the application.
     *
     */
    override suspend fun createInterstitialAdapter(
        params: Map<String, Any?>,
        application: Application,
        activity: WeakReference<Activity>,
    ): Either<AdapterLoadError, MolocoInterstitialAdapter> {
        // Same parse-or-return step as in the banner factory; only the adapter type differs.
        val loadParams = when (val result = MolocoLoadParams.parse(params)) {
            is Either.Error -> return result.error.error()
            is Either.Success -> result.value
        }
        return MolocoInterstitialAdapter(
            loadParams = loadParams,
            activity = activity,
        ).success()
    }

    /**
     * Creates a rewarded ad adapter using the provided parameters.
     *
     * This method initializes a Moloco rewarded ad adapter with the specified parameters,
     * enabling the display of rewarded ads within the application.
     *
     */
    override suspend fun createRewardedAdapter(
        params: Map<String, Any?>,
        application: Application,
        activity: WeakReference<Activity>,
    ): Either<AdapterLoadError, MolocoRewardedAdapter> {
        val loadParams = when (val result = MolocoLoadParams.parse(params)) {
            is Either.Error -> return result.error.error()
            is Either.Success -> result.value
        }
        return MolocoRewardedAdapter(
            loadParams = loadParams,
            activity = activity
        ).success()
    }

    /**
     * All three formats share one adapter shape, but each call builds a new adapter object.
     */
    override fun createBannerServerBidderAdapter(): Either<AdapterLoadError, ServerBidderAdapter> =
        createServerBidderAdapter().success()

    override fun createInterstitialServerBidderAdapter(): Either<AdapterLoadError, ServerBidderAdapter> =
        createServerBidderAdapter().success()

    override fun createVideoServerBidderAdapter(): Either<AdapterLoadError, ServerBidderAdapter> =
        createServerBidderAdapter().success()

    // Shared by every ad format: the server params are the Moloco bid token.
    private fun createServerBidderAdapter(): ServerBidderAdapter =
        object : ServerBidderAdapter {
            // Each call asks Moloco for a new bid token and suspends until MolocoBidTokenCallback
            // resumes.
            override suspend fun getServerParams(): Either<AdapterLoadError, ServerBidderAdapterResponse> {
                // checkNotNull throws IllegalStateException if initialize has not yet stored a
                // context.
                return wrapCallback(coroutineContext) { safeContinuation ->
                    Moloco.getBidToken(checkNotNull(context), MolocoBidTokenCallback(safeContinuation))
                }
            }
        }
}
