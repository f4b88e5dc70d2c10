/*
 * Connects the Mintegral SDK to the mediation framework: it turns raw parameter maps into
 * Mintegral load parameters, applies the child-directed flag, and builds banner, interstitial and
 * rewarded adapters. `initialize` parses init parameters, moves to the main dispatcher and
 * suspends until the SDK's init listener reports back. On success it records the parameters, sets
 * the initialized flag and warms the bidder token cache. The server bidder adapters later read a
 * token from that same cache. They return an Initialization error until the cache yields one.
 */
package com.drabenex.xmediator.mediation.mintegral

import android.app.Activity
import android.app.Application
import android.content.Context
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.flatMap
import com.drabenex.xmediator.core.domain.core.map
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.adapters.ServerBidderAdapter
import com.drabenex.xmediator.core.domain.prebid.adapters.ServerBidderNetwork
import com.drabenex.xmediator.core.domain.prebid.entities.ServerBidderAdapterResponse
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.core.utils.wrapCallback
import com.drabenex.xmediator.mediation.applovin.internal.LogMessageSupplier
import com.drabenex.xmediator.mediation.inmobi.InMobiLogMessage
import com.drabenex.xmediator.mediation.mintegral.adapters.CustomAdapterFactory
import com.drabenex.xmediator.mediation.mintegral.utils.BidderTokenProviderCache
import com.drabenex.xmediator.mediation.mintegral.utils.loggerCategory
import com.mbridge.msdk.out.MBridgeSDKFactory
import com.mbridge.msdk.out.SDKInitStatusListener
import com.mbridge.msdk.system.MBridgeSDKImpl
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class XMediatorMintegralMediationNetwork : MediationNetwork, ServerBidderNetwork {

    /**
     * Shared by every server bidder adapter this class creates, and filled in the background after
     * a successful init.
     */
    private val tokenProviderCache = BidderTokenProviderCache()
    /**
     * The SupervisorJob keeps one failing child coroutine from cancelling the others launched
     * here; IO is used for consent and token work.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private val adapterFactory = CustomAdapterFactory()

    /**
     * Set to true only in onInitSuccess and back to false in onInitFail; isInitialized checks it
     * first as a fast path.
     */
    private val initialized = AtomicBoolean(false)

    /**
     * Its params property holds the init parameters of the last successful init; isInitialized
     * compares new requests against them.
     */
    private val initState = SingleInit()

    override suspend fun createBannerAdapter(
        size: BannerSize,
        params: Map<String, Any?>,
        application: Application,
        activityReference: WeakReference<Activity>,
    ): Either<AdapterLoadError, BannerAdapter> {
        // A parse failure is passed on as the result, and in that case neither consent nor an
        // adapter is touched.
        return MintegralLoadParams.fromParams(params).map { parsedParams ->
            applyConsent(application.applicationContext, parsedParams.consent)
            MintegralBannerAdapter(
                loadParams = parsedParams,
                activityWeakReference = activityReference,
                bannerSize = size
            )
        }
    }

    /**
     * Each call builds a new anonymous adapter, but all of them read the same token cache.
     */
    override fun createBannerServerBidderAdapter(): Either<AdapterLoadError, ServerBidderAdapter> {
        return success(createServerBidderAdapter())
    }

    override suspend fun createInterstitialAdapter(
        params: Map<String, Any?>,
        application: Application,
        activityReference: WeakReference<Activity>,
    ): Either<AdapterLoadError, InterstitialAdapter> {
        return MintegralLoadParams.fromParams(params).map { parsedParams ->
            applyConsent(application.applicationContext, parsedParams.consent)
            // The factory flag is false here and true for the rewarded adapter.
            MintegralInterstitialAdapter(parsedParams, activityReference, adapterFactory.create(parsedParams, false))
        }
    }

    override fun createInterstitialServerBidderAdapter(): Either<AdapterLoadError, ServerBidderAdapter> {
        return success(createServerBidderAdapter())
    }

    override suspend fun createRewardedAdapter(
        params: Map<String, Any?>,
        application: Application,
        activityReference: WeakReference<Activity>,
    ): Either<AdapterLoadError, RewardedAdapter> {
        return MintegralLoadParams.fromParams(params).map { parsedParams ->
            applyConsent(application.applicationContext, parsedParams.consent)
            MintegralRewardedAdapter(parsedParams, activityReference, adapterFactory.create(parsedParams, true))
        }
    }

    override fun createVideoServerBidderAdapter(): Either<AdapterLoadError, ServerBidderAdapter> {
        return success(createServerBidderAdapter())
    }

    override suspend fun initialize(
        params: Map<String, Any?>,
        context: Context,
        activityReference: WeakReference<Activity>,
    ): Either<AdapterLoadError, Unit> {
        // Bad init parameters return an error before any SDK call; otherwise wrapCallback suspends
        // until the listener from initSDK invokes the callback.
        return MintegralInitParams.parseInitParams(params).flatMap { initParams ->
            withContext(Dispatchers.Main) {
                wrapCallback(coroutineContext) { callback ->
                    initMintegral(initParams, context, callback)
                }
            }
        }
    }

    override suspend fun isInitialized(params: Map<String, Any?>, context: Context): Either<AdapterLoadError, Boolean> {
        // Skips parsing entirely while no init has succeeded.
        if (!initialized.get()) {
            return success(false)
        }
        return MintegralInitParams.parseInitParams(params).flatMap {
            val loadedInitParams = initState.params
            if (loadedInitParams != null) {
                // For example, after initializing with appId A, a request with appId B yields
                // ReInitialization rather than starting a second init.
                if (loadedInitParams.appId == it.appId && loadedInitParams.appKey == it.appKey) {
                    success(loadedInitParams != null)
                } else {
                    error(AdapterLoadError.ReInitialization)
                }
            } else {
                // The flag is set but no parameters are stored, so it reports not initialized.
                success(false)
            }
        }
    }

    private fun applyConsent(context: Context, consent: Consent) {
        val mBridgeSDK = MBridgeSDKFactory.getMBridgeSDK()
        // A null value means no child-directed information, so the SDK's COPPA status is left
        // unchanged.
        consent.isChildDirected?.let {
            mBridgeSDK.setCoppaStatus(context, it)
        }
    }

    private fun createServerBidderAdapter() = object : ServerBidderAdapter {
        override suspend fun getServerParams(): Either<AdapterLoadError, ServerBidderAdapterResponse> {
            // A null token makes bidding fail with Initialization until the cache has produced a
            // token, typically after init succeeds.
            val token = tokenProviderCache.getToken() ?: return error(AdapterLoadError.Initialization)
            return success(
                ServerBidderAdapterResponse(
                    mapOf("buyer_uid" to token, "sdk_version" to "MAL_17.1.11")
                )
            )
        }
    }

    private fun initMintegral(
        params: MintegralInitParams,
        context: Context,
        callback: (Either<AdapterLoadError, Unit>) -> Unit,
    ) {
        val sdk = MBridgeSDKFactory.getMBridgeSDK()
        // The configuration is built synchronously on the calling (main) thread, before any
        // background work starts.
        val configuration = sdk.getMBConfigurationMap(params.appId, params.appKey)
        // Consent and do-not-track are set on the IO scope first, and sdk.init is launched from
        // inside that coroutine, so both are applied before init.
        scope.launch {
            sdk.setConsentStatus(context)
            XMediatorLogger.debug(Category.loggerCategory, InMobiLogMessage(25))
            // A null doNotSell leaves the SDK's do-not-track status untouched.
            params.consent.doNotSell?.let { value ->
                sdk.setDoNotTrackStatus(value)
            }
            // The SDK itself is initialized on the main thread
            CoroutineScope(Dispatchers.Main).launch {
                sdk.init(configuration, context.applicationContext, initSDK(context, sdk, params, callback))
            }
        }
    }

    private fun initSDK(
        context: Context,
        sdkImpl: MBridgeSDKImpl,
        params: MintegralInitParams,
        callback: (Either<AdapterLoadError, Unit>) -> Unit,
    ) = object : SDKInitStatusListener {
        // COPPA is applied again once the SDK has reported success.
        override fun onInitSuccess() {
            params.consent.isChildDirected?.let {
                sdkImpl.setCoppaStatus(context, it)
            }
            // This only warms the cache in the background; the token is discarded here and read
            // later by getServerParams.
            scope.launch {
                tokenProviderCache.getToken()
            }
            // The parameters are stored before the caller is resumed, so later isInitialized calls
            // can compare appId and appKey against them.
            initState.params = params
            callback(success(Unit))
            initialized.set(true)
            XMediatorLogger.debug(Category.loggerCategory) { "Init: Success with consent status : ${sdkImpl.getConsentStatus(context)}" }
        }

        // Clearing the flag makes isInitialized return false; parameters stored by an earlier
        // success stay in initState.
        override fun onInitFail(error: String) {
            // The SDK's error text goes into the log, while the caller only receives the generic
            // Initialization error.
            XMediatorLogger.error(Category.loggerCategory, LogMessageSupplier(error, 23))
            callback(
                com.drabenex.xmediator.core.domain.core.error(AdapterLoadError.Initialization)
            )
            initialized.set(false)
        }
    }
}
