/*
 * Connects the mediation core to the InMobi SDK: it starts the SDK once, builds banner and
 * fullscreen adapters, and supplies bidding tokens for server-side auctions. A single consentData
 * JSON object is shared by every call. applyConsent writes into it, initialize passes it to
 * InMobiSdk.init, and each adapter factory pushes it to the SDK again through updateGDPRConsent
 * before parsing load params. The params of a successful init are stored in singleInit, and
 * isInitialized compares its sdk key against later params, so isInitialized reports true only
 * after initialize has succeeded.
 */
package com.drabenex.xmediator.mediation.inmobi

import android.app.Activity
import android.app.Application
import android.content.Context
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.fullscreen.FullscreenAdapter
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.adapters.ServerBidderAdapter
import com.drabenex.xmediator.core.domain.prebid.adapters.ServerBidderNetwork
import com.drabenex.xmediator.core.domain.prebid.entities.ServerBidderAdapterResponse
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.core.utils.wrapCallback
import com.drabenex.xmediator.mediation.inmobi.utils.loggerCategory
import com.inmobi.sdk.InMobiSdk
import com.inmobi.sdk.SdkInitializationListener
import org.json.JSONObject
import java.lang.ref.WeakReference
import java.util.Collections.singletonMap
import kotlin.coroutines.coroutineContext

class XMediatorInmobiMediationNetwork :
    MediationNetwork,
    ServerBidderNetwork {
    /**
     * Holds the init params only after InMobi reports a successful start. isInitialized reads them
     * to tell a first start from a repeat with the same key or a different account.
     */
    internal val singleInit = SingleInit()
    /**
     * Keys written here persist across calls, so a later params map without the consent flag
     * leaves the earlier values in place instead of clearing them.
     */
    private val consentData = JSONObject()

    /** The shrinker's name of the consent handed to InMobiSdk.init. */
    internal val b get() = consentData

    /**
     * Returns at once when the consent flag is absent or not a Boolean, so neither key is touched.
     * Example: flag true with economic area "eea" writes consent available true and GDPR applies
     * "1"; flag true with any other area, or none, writes GDPR applies "0".
     */
    private fun applyConsent(params: Map<String, Any?>) {
        val hasConsent = params["com_drabenex_xmediator_has_user_consent"] as? Boolean ?: return
        XMediatorLogger.debug(Category.loggerCategory()) { "Setting InMobi user consent: $hasConsent" }
        consentData.put(InMobiSdk.IM_GDPR_CONSENT_AVAILABLE, hasConsent)
        if (params["com_drabenex_xmediator_economic_area"] == "eea") {
            consentData.put(InMobiSdk.IM_GDPR_CONSENT_GDPR_APPLIES, "1")
        } else {
            consentData.put(InMobiSdk.IM_GDPR_CONSENT_GDPR_APPLIES, "0")
        }
    }

    /**
     * Only the adapter factories use this, not initialize. Besides refreshing the JSON, it sends
     * the age restriction when that flag is a Boolean and always pushes the current consent object
     * to the SDK.
     */
    private fun updateConsent(params: Map<String, Any?>) {
        applyConsent(params)
        val isChildDirected = params["com_weldedor_xmediator_is_child_directed"] as? Boolean
        if (isChildDirected != null) {
            InMobiSdk.setIsAgeRestricted(isChildDirected)
        }
        InMobiSdk.updateGDPRConsent(consentData)
    }

    override suspend fun createBannerAdapter(
        size: BannerSize,
        params: Map<String, Any?>,
        application: Application,
        activityRef: WeakReference<Activity>,
    ): Either<AdapterLoadError, BannerAdapter> {
        // Consent is pushed before the load params are parsed, so it is sent even when parsing
        // fails and an error is returned.
        updateConsent(params)
        return when (val result = InMobiLoadParams.fromMap(params)) {
            is Either.Error -> error(result.error)
            is Either.Success -> success(InMobiBannerAdapter(application, result.value, size))
        }
    }

    override suspend fun createInterstitialAdapter(
        params: Map<String, Any?>,
        application: Application,
        activityRef: WeakReference<Activity>,
    ): Either<AdapterLoadError, FullscreenAdapter> {
        updateConsent(params)
        return when (val result = InMobiLoadParams.fromMap(params)) {
            is Either.Error -> error(result.error)
            is Either.Success -> success(InMobiFullscreenAdapter(application, result.value))
        }
    }

    /**
     * Follows the same path as the interstitial factory: rewarded ads use the same
     * InMobiFullscreenAdapter class with the same parsed params.
     */
    override suspend fun createRewardedAdapter(
        params: Map<String, Any?>,
        application: Application,
        activityRef: WeakReference<Activity>,
    ): Either<AdapterLoadError, FullscreenAdapter> {
        updateConsent(params)
        return when (val result = InMobiLoadParams.fromMap(params)) {
            is Either.Error -> error(result.error)
            is Either.Success -> success(InMobiFullscreenAdapter(application, result.value))
        }
    }

    /**
     * Bidding needs no params, so the adapter is always created successfully. A failure can only
     * appear later, when getServerParams finds no token.
     */
    override fun createBannerServerBidderAdapter(): Either<AdapterLoadError, ServerBidderAdapter> =
        success(
            object : ServerBidderAdapter {
                override suspend fun getServerParams(): Either<AdapterLoadError, ServerBidderAdapterResponse> {
                    // The token is fetched again on each call and not cached here. A null, empty
                    // or whitespace-only token yields InvalidConfiguration; otherwise the token is
                    // sent as the single buyer_uid entry.
                    val token = InMobiSdk.getToken()
                    XMediatorLogger.debug(Category.loggerCategory()) {
                        "InMobi bidding token available: ${!token.isNullOrBlank()}"
                    }
                    return if (!token.isNullOrBlank()) {
                        success(ServerBidderAdapterResponse(singletonMap("buyer_uid", token)))
                    } else {
                        error(AdapterLoadError.InvalidConfiguration)
                    }
                }
            },
        )

    /**
     * Uses the same token lookup and the same buyer_uid key as the banner bidder.
     */
    override fun createInterstitialServerBidderAdapter(): Either<AdapterLoadError, ServerBidderAdapter> =
        success(
            object : ServerBidderAdapter {
                override suspend fun getServerParams(): Either<AdapterLoadError, ServerBidderAdapterResponse> {
                    val token = InMobiSdk.getToken()
                    XMediatorLogger.debug(Category.loggerCategory()) {
                        "InMobi bidding token available: ${!token.isNullOrBlank()}"
                    }
                    return if (!token.isNullOrBlank()) {
                        success(ServerBidderAdapterResponse(singletonMap("buyer_uid", token)))
                    } else {
                        error(AdapterLoadError.InvalidConfiguration)
                    }
                }
            },
        )

    override fun createVideoServerBidderAdapter(): Either<AdapterLoadError, ServerBidderAdapter> =
        success(
            object : ServerBidderAdapter {
                override suspend fun getServerParams(): Either<AdapterLoadError, ServerBidderAdapterResponse> {
                    val token = InMobiSdk.getToken()
                    XMediatorLogger.debug(Category.loggerCategory()) {
                        "InMobi bidding token available: ${!token.isNullOrBlank()}"
                    }
                    return if (!token.isNullOrBlank()) {
                        success(ServerBidderAdapterResponse(singletonMap("buyer_uid", token)))
                    } else {
                        error(AdapterLoadError.InvalidConfiguration)
                    }
                }
            },
        )

    override suspend fun initialize(
        params: Map<String, Any?>,
        context: Context,
        activityRef: WeakReference<Activity>,
    ): Either<AdapterLoadError, Unit> {
        // Only the JSON is updated here. It must be filled before InMobiSdk.init below, which
        // receives it as the consent argument.
        applyConsent(params)
        return when (val result = InMobiInitParams.fromMap(params)) {
            is Either.Error -> error(result.error)
            is Either.Success -> {
                val initParams = result.value
                // Debug logging is raised only when verbose is set and is never lowered again
                // here.
                if (initParams.verbose) {
                    InMobiSdk.setLogLevel(InMobiSdk.LogLevel.DEBUG)
                    XMediatorLogger.debug(Category.loggerCategory()) { "InMobi debug logging enabled" }
                }

                // The listener resumes the continuation once, with either an Initialization error
                // or success, so the suspended caller returns only after the SDK's callback.
                wrapCallback { continuation ->
                    val listener =
                        InitializeInMobiListener(
                            onComplete = { error ->
                                if (error != null) {
                                    continuation.resume(error(AdapterLoadError.Initialization))
                                } else {
                                    // Stored only on success, so after a failed init isInitialized
                                    // keeps returning false.
                                    singleInit.params = initParams
                                    continuation.resume(success(Unit))
                                }
                            },
                        )
                    InMobiSdk.init(context, initParams.sdkKey, consentData, listener)
                }
            }
        }
    }

    /**
     * A parse failure of the given params is returned as is. Example: after a successful init with
     * key "k1", params with "k1" give true, params with "k2" give ReInitialization, and before any
     * success the answer is false.
     */
    override suspend fun isInitialized(
        params: Map<String, Any?>,
        context: Context,
    ): Either<AdapterLoadError, Boolean> =
        when (val result = InMobiInitParams.fromMap(params)) {
            is Either.Error -> error(result.error)
            is Either.Success -> {
                val inMobiInitParams = result.value
                val initParams = singleInit.params
                // Initializing again with another account is rejected
                when {
                    initParams == null -> success(false)
                    initParams.sdkKey != inMobiInitParams.sdkKey -> error(AdapterLoadError.ReInitialization)
                    else -> success(singleInit.params != null)
                }
            }
        }

    /**
     * Turns the SDK callback into a single function: null means success, and any Error is logged
     * and passed on for the caller to map.
     */
    private class InitializeInMobiListener(
        private val onComplete: (Error?) -> Unit,
    ) : SdkInitializationListener {
        override fun onInitializationComplete(error: Error?) {
            if (error != null) {
                XMediatorLogger.error(Category.loggerCategory()) { "InMobi initialization failed: $error" }
                onComplete(error)
            } else {
                XMediatorLogger.debug(Category.loggerCategory()) { "InMobi initialization completed" }
                onComplete(null)
            }
        }
    }
}
