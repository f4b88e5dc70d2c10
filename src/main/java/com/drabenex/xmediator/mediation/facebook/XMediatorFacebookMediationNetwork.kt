/*
 * Connects the Facebook Audience Network SDK to the mediation framework. It initializes the SDK,
 * builds banner, interstitial and rewarded adapters from a config map, and supplies server-bidder
 * adapters that report a bidder token. The token cache is shared state: initialize gives it the
 * app context and reads it in the background, and every server-bidder adapter later reads the same
 * cache through its network reference. Each entry point that takes a config rejects child-directed
 * requests before doing any other work.
 */
package com.drabenex.xmediator.mediation.facebook

import android.app.Activity
import android.app.Application
import android.content.Context
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.doOnSuccess
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.map
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.adapters.ServerBidderAdapter
import com.drabenex.xmediator.core.domain.prebid.adapters.ServerBidderNetwork
import com.drabenex.xmediator.core.domain.prebid.entities.ServerBidderAdapterResponse
import com.drabenex.xmediator.core.utils.wrapCallback
import com.drabenex.xmediator.mediation.facebook.utils.BidderTokenProviderCache
import com.facebook.ads.AdSettings
import com.facebook.ads.AudienceNetworkAds
import java.lang.ref.WeakReference
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class XMediatorFacebookMediationNetwork :
    MediationNetwork,
    ServerBidderNetwork {

    /**
     * Held here rather than per adapter so the token warmed by initialize is the one every
     * ServerBidderAdapterImpl reads.
     */
    private val tokenProviderCache = BidderTokenProviderCache()
    /**
     * SupervisorJob keeps a failed warm-up coroutine from cancelling the scope, so later launches
     * still run; IO keeps token work off the caller's thread.
     */
    private val scope =
        CoroutineScope(SupervisorJob() + Dispatchers.IO)

    override suspend fun initialize(
        config: Map<String, Any?>,
        context: Context,
        activity: WeakReference<Activity>
    ): Either<AdapterLoadError, Unit> {
        // Only a Boolean true matches; a missing key, null or the string "true" passes through to
        // normal setup.
        if (config["com_weldedor_xmediator_is_child_directed"] == true) return createCoppaError()

        // Trims, splits on commas with surrounding spaces and drops duplicates, e.g. " a , b,a "
        // gives {a, b}. A missing key yields null, which becomes an empty set below; an empty
        // string yields a set holding one empty id.
        val placementIds = (config["placement_ids"] as String?)
            ?.trim()?.split("""\s*,\s*""".toRegex())?.toSet()
        val mediationName = (config["mediation_name"] as String?) ?: "XMediator"

        val initParams = FacebookInitParams(placementIds.orEmpty(), mediationName)
        // Warms up the bidder token cache in the background.
        scope.launch {
            // The context is assigned inside the coroutine, so it is set just before the token is
            // read on the IO thread, not when initialize returns.
            tokenProviderCache.appContext = context
            tokenProviderCache.token
        }
        // The init listener passes success(Unit) to the callback, and that value becomes this
        // method's result.
        return wrapCallback(coroutineContext) { callback ->
            AudienceNetworkAds.buildInitSettings(context)
                .withMediationService(initParams.mediationName)
                .withPlacementIds(initParams.placementIds.toList())
                .withInitListener { callback(success(Unit)) }
                .initialize()
        }
    }

    /**
     * Mirrors the SDK's own flag and never returns an error.
     */
    override suspend fun isInitialized(
        config: Map<String, Any?>,
        context: Context
    ): Either<AdapterLoadError, Boolean> = success(
        AudienceNetworkAds.isInitialized(context)
    )

    /**
     * Banner, interstitial and video bidding all use the same implementation, so they share one
     * token source.
     */
    override fun createBannerServerBidderAdapter(): Either<AdapterLoadError, ServerBidderAdapter> =
        success(ServerBidderAdapterImpl(this))

    override suspend fun createBannerAdapter(
        size: BannerSize,
        config: Map<String, Any?>,
        application: Application,
        activity: WeakReference<Activity>
    ): Either<AdapterLoadError, BannerAdapter> {
        if (config["com_weldedor_xmediator_is_child_directed"] == true) return createCoppaError()

        // A parse failure skips test mode and adapter creation. On success, test mode is set
        // SDK-wide before the adapter is built, so it applies to this network's ads in general,
        // not only this one.
        return FacebookLoadParams.parse(config)
            .doOnSuccess { AdSettings.setTestMode(it.isTest) }
            .map { FacebookBannerAdapter(application, it) }
    }

    override fun createInterstitialServerBidderAdapter(): Either<AdapterLoadError, ServerBidderAdapter> =
        success(ServerBidderAdapterImpl(this))

    override suspend fun createInterstitialAdapter(
        config: Map<String, Any?>,
        application: Application,
        activity: WeakReference<Activity>
    ): Either<AdapterLoadError, InterstitialAdapter> {
        if (config["com_weldedor_xmediator_is_child_directed"] == true) return createCoppaError()

        return FacebookLoadParams.parse(config)
            .doOnSuccess { AdSettings.setTestMode(it.isTest) }
            .map { FacebookInterstitialAdapter(application, it) }
    }

    override fun createVideoServerBidderAdapter(): Either<AdapterLoadError, ServerBidderAdapter> =
        success(ServerBidderAdapterImpl(this))

    override suspend fun createRewardedAdapter(
        config: Map<String, Any?>,
        application: Application,
        activity: WeakReference<Activity>
    ): Either<AdapterLoadError, RewardedAdapter> {
        if (config["com_weldedor_xmediator_is_child_directed"] == true) return createCoppaError()

        return FacebookLoadParams.parse(config)
            .doOnSuccess { AdSettings.setTestMode(it.isTest) }
            .map { FacebookRewardedAdapter(application, it) }
    }

    /**
     * All four config-taking entry points return this same error for child-directed configs.
     */
    private fun createCoppaError() = error(
        AdapterLoadError.RequestFailed(
            100200,
            "coppa_not_supported",
            "Is child directed set to true but not supported by the network"
        )
    )

    private class ServerBidderAdapterImpl(
        private val network: XMediatorFacebookMediationNetwork
    ) : ServerBidderAdapter {

        // A null or blank token becomes InvalidConfiguration. Otherwise the token is sent under
        // the buyer_uid key.
        override suspend fun getServerParams(): Either<AdapterLoadError, ServerBidderAdapterResponse> {
            val token = network.tokenProviderCache.token

            return if (token.isNullOrBlank()) {
                error(AdapterLoadError.InvalidConfiguration)
            } else {
                success(ServerBidderAdapterResponse(mapOf("buyer_uid" to token)))
            }
        }

    }
}
