/*
 * Connects the mediation core to the ironSource SDK: it initializes the SDK, reports whether it is
 * initialized, builds banner, interstitial and rewarded adapters, and supplies server bidding
 * tokens. Each create and initialize call first parses consent from the params and pushes consent
 * and metadata flags to IronSourceAds, then parses load or init params. Load params carrying bid
 * data yield a bidding adapter, and params without bid data yield the regular adapter. The single
 * initializer holds the init params that the token providers and isInitialized read.
 */
package com.drabenex.xmediator.mediation.ironsource

import android.app.Activity
import android.app.Application
import android.content.Context
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.map
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.adapters.ServerBidderAdapter
import com.drabenex.xmediator.core.domain.prebid.adapters.ServerBidderNetwork
import com.drabenex.xmediator.core.domain.prebid.entities.ServerBidderAdapterResponse
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.ironsource.bidding.IronSourceBannerBiddingAdapter
import com.drabenex.xmediator.mediation.ironsource.bidding.IronSourceInterstitialBiddingAdapter
import com.drabenex.xmediator.mediation.ironsource.bidding.IronSourceRewardedBiddingAdapter
import com.drabenex.xmediator.mediation.ironsource.init.IronSourceInitializer
import com.drabenex.xmediator.mediation.ironsource.utils.loggerCategory
import com.ironsource.mediationsdk.IronSource
import com.unity3d.ironsourceads.IronSourceAds
import com.weldedor.android.xmediator.core.api.ConsentUtils
import java.lang.ref.WeakReference

class XMediatorIronSourceMediationNetwork : ServerBidderNetwork, MediationNetwork {

    /**
     * Sole state of this class. Its initParams supply the app key for server tokens, plus the user
     * id and initialized flag checked by isInitialized.
     */
    private val initializer: IronSourceInitializer = IronSourceInitializer()

    /**
     * Sends consent to IronSourceAds only when a vendor id is set and hasAcConsent returns a
     * non-null value. A debug log is written either way; with no vendor id it just reads "Setting
     * setHasUserConsent of vendorId:".
     */
    private fun applyConsent() {
        buildString {
            append("Setting setHasUserConsent of vendorId:")
            Consent.acVendorId?.let {
                append(" $it")
                val hasConsent = ConsentUtils.hasAcConsent(it)
                append(" with value: $hasConsent")
                hasConsent?.let { hasUserConsent ->
                    IronSourceAds.setConsent(hasUserConsent)
                }
            }
        }.toString().let { logMessage ->
            XMediatorLogger.debug(Category.loggerCategory()) { logMessage }
        }
    }

    /**
     * The parsed consent is used only for its side effects. The let block ignores it and works
     * from the raw params, returning either the parse error from IronSourceLoadParams or a banner
     * adapter.
     */
    override suspend fun createBannerAdapter(
        size: BannerSize,
        params: Map<String, Any?>,
        application: Application,
        activityRef: WeakReference<Activity>
    ) = Consent.fromParams(params).also { consent ->
        applyConsent()
        // A null flag sets neither key. Otherwise the same true or false is written to both
        // child-directed and device-id opt-out, so a child-directed user is also opted out of
        // device id.
        consent.isChildDirected?.let { isChildDirected ->
            IronSourceAds.setMetaData("is_child_directed", if (isChildDirected) "true" else "false")
            IronSourceAds.setMetaData("is_deviceid_optout", if (isChildDirected) "true" else "false")
        }
    }.let {
        val data = params.ensureKeys<String, String>()
        IronSourceLoadParams.fromParams(data).map { ironSourceLoadParams ->
            if (ironSourceLoadParams.bidData != null) {
                IronSourceBannerBiddingAdapter(
                    activityRef,
                    ironSourceLoadParams.instanceId,
                    ironSourceLoadParams.bidData,
                    size
                )
            } else {
                IronSourceBannerAdapter(activityRef, ironSourceLoadParams, size)
            }
        }
    }

    override fun createBannerServerBidderAdapter(): Either<AdapterLoadError, ServerBidderAdapter> =
        success(object : ServerBidderAdapter {
            // Fetches a fresh token on each call using the app key from the initializer. A null or
            // blank token becomes an Initialization error instead of an empty buyer_uid.
            override suspend fun getServerParams(): Either<AdapterLoadError, ServerBidderAdapterResponse> =
                (IronSource.getISDemandOnlyBiddingData(initializer.initParams?.appKey))?.takeIf { it.isNotBlank() }
                    ?.let {
                        success(ServerBidderAdapterResponse(mapOf("buyer_uid" to it)))
                    } ?: error(AdapterLoadError.Initialization)
        })

    /**
     * Same consent and adapter-selection flow as createBannerAdapter, with no banner size passed
     * to either adapter.
     */
    override suspend fun createInterstitialAdapter(
        params: Map<String, Any?>,
        application: Application,
        activityRef: WeakReference<Activity>
    ) = Consent.fromParams(params).also { consent ->
        applyConsent()
        consent.isChildDirected?.let { isChildDirected ->
            IronSourceAds.setMetaData("is_child_directed", if (isChildDirected) "true" else "false")
            IronSourceAds.setMetaData("is_deviceid_optout", if (isChildDirected) "true" else "false")
        }
    }.let {
        val data = params.ensureKeys<String, String>()
        IronSourceLoadParams.fromParams(data).map { ironSourceLoadParams ->
            if (ironSourceLoadParams.bidData != null) {
                IronSourceInterstitialBiddingAdapter(
                    activityRef,
                    ironSourceLoadParams.instanceId,
                    ironSourceLoadParams.bidData
                )
            } else {
                IronSourceInterstitialAdapter(activityRef, ironSourceLoadParams)
            }
        }
    }

    override fun createInterstitialServerBidderAdapter(): Either<AdapterLoadError, ServerBidderAdapter> =
        success(object : ServerBidderAdapter {
            override suspend fun getServerParams(): Either<AdapterLoadError, ServerBidderAdapterResponse> =
                (IronSource.getISDemandOnlyBiddingData(initializer.initParams?.appKey))?.takeIf { it.isNotBlank() }
                    ?.let {
                        success(ServerBidderAdapterResponse(mapOf("buyer_uid" to it)))
                    } ?: error(AdapterLoadError.Initialization)
        })

    /**
     * Mirrors createInterstitialAdapter but builds rewarded adapters.
     */
    override suspend fun createRewardedAdapter(
        params: Map<String, Any?>,
        application: Application,
        activityRef: WeakReference<Activity>
    ) = Consent.fromParams(params).also { consent ->
        applyConsent()
        consent.isChildDirected?.let { isChildDirected ->
            IronSourceAds.setMetaData("is_child_directed", if (isChildDirected) "true" else "false")
            IronSourceAds.setMetaData("is_deviceid_optout", if (isChildDirected) "true" else "false")
        }
    }.let {
        val data = params.ensureKeys<String, String>()
        IronSourceLoadParams.fromParams(data).map { ironSourceLoadParams ->
            if (ironSourceLoadParams.bidData != null) {
                IronSourceRewardedBiddingAdapter(
                    activityRef,
                    ironSourceLoadParams.instanceId,
                    ironSourceLoadParams.bidData
                )
            } else {
                IronSourceRewardedAdapter(activityRef, ironSourceLoadParams)
            }
        }
    }

    /**
     * Video server bidding uses the same demand-only token as banner and interstitial, keyed by
     * the same app key.
     */
    override fun createVideoServerBidderAdapter(): Either<AdapterLoadError, ServerBidderAdapter> =
        success(object : ServerBidderAdapter {
            override suspend fun getServerParams(): Either<AdapterLoadError, ServerBidderAdapterResponse> =
                (IronSource.getISDemandOnlyBiddingData(initializer.initParams?.appKey))?.takeIf { it.isNotBlank() }
                    ?.let {
                        success(ServerBidderAdapterResponse(mapOf("buyer_uid" to it)))
                    } ?: error(AdapterLoadError.Initialization)
        })


    /**
     * Unlike the create methods, this also writes do_not_sell when consent carries it. All
     * metadata is set before initializer.initialize is called with the raw params and context, and
     * that call's result is returned.
     */
    override suspend fun initialize(
        params: Map<String, Any?>,
        context: Context,
        activityRef: WeakReference<Activity>,
    ) = Consent.fromParams(params).also { consent ->
        applyConsent()
        consent.doNotSell?.let { doNotSell ->
            IronSourceAds.setMetaData("do_not_sell", if (doNotSell) "true" else "false")
        }
        consent.isChildDirected?.let { isChildDirected ->
            IronSourceAds.setMetaData("is_child_directed", if (isChildDirected) "true" else "false")
            IronSourceAds.setMetaData("is_deviceid_optout", if (isChildDirected) "true" else "false")
        }
    }.let {

        initializer.initialize(params, context)
    }

    /**
     * Parse errors from the init params are returned as is. If init params are already stored with
     * another user id, the result is ReInitialization; otherwise it is whether any init params are
     * stored. For example, a stored user "a" with params for "a" gives success(true), and nothing
     * stored gives success(false).
     */
    override suspend fun isInitialized(params: Map<String, Any?>, context: Context) =
        IronSourceInitParams.fromParams(context, params).fold({
            error(it)
        }, {
            initializer.initParams?.takeIf { params ->
                params.userId != it.userId
            }?.let {
                error(AdapterLoadError.ReInitialization)
            } ?: success(initializer.initParams != null)
        })
}
