/*
 * Acts as the Vungle network entry point for the mediation core. initialize stores the context,
 * parses the init params, applies consent and then suspends until VungleInitializationListener
 * resumes. Each ad-format factory parses its load params, applies their consent and builds the
 * matching adapter. The banner, interstitial and video bidder adapters all come from one builder
 * whose token request needs the context saved by initialize. That stored context is the only
 * shared mutable state the shown methods use.
 */
package com.drabenex.xmediator.mediation.vungle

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
import com.drabenex.xmediator.core.domain.prebid.adapters.ServerBidderAdapter
import com.drabenex.xmediator.core.domain.prebid.adapters.ServerBidderNetwork
import com.drabenex.xmediator.core.domain.prebid.entities.ServerBidderAdapterResponse
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.core.utils.wrapCallback
import com.drabenex.xmediator.mediation.vungle.entities.Consent
import com.drabenex.xmediator.mediation.vungle.entities.VungleInitParams
import com.drabenex.xmediator.mediation.vungle.entities.VungleLoadParams
import com.drabenex.xmediator.mediation.vungle.utils.loggerCategory
import com.vungle.ads.VungleAds
import com.vungle.ads.VunglePrivacySettings
import com.weldedor.android.xmediator.core.api.ConsentUtils
import java.lang.ref.WeakReference
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

internal class XMediatorVungleMediationNetwork : MediationNetwork, ServerBidderNetwork {

    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Only initialize sets this, and only the bidder adapter reads it. It stays null until
     * initialize has been called.
     */
    private var context: Context? = null

    override suspend fun createBannerAdapter(
        size: BannerSize,
        params: Map<String, Any?>,
        application: Application,
        activity: WeakReference<Activity>
    ): Either<AdapterLoadError, BannerAdapter> {
        // If the params cannot be parsed, the method returns InvalidConfiguration before consent
        // is applied or an adapter is built.
        val loadParams = VungleLoadParams.fromParams(params)
            ?: return error(AdapterLoadError.InvalidConfiguration)
        // Consent is pushed to the SDK each time an adapter is created. The current request's
        // values therefore replace whatever was set by initialize or an earlier load.
        applyConsent(loadParams.consent)
        val adapter = VungleBannerAdapter(
            activity,
            application,
            loadParams,
            size,
        )
        return success(adapter)
    }

    override fun createBannerServerBidderAdapter(): Either<AdapterLoadError, ServerBidderAdapter> {
        // Each call builds a new bidder object. The objects hold no state of their own and share
        // the network's context field.
        return success(createServerBidderAdapter())
    }

    override suspend fun createInterstitialAdapter(
        params: Map<String, Any?>,
        application: Application,
        activity: WeakReference<Activity>
    ): Either<AdapterLoadError, InterstitialAdapter> {
        val loadParams = VungleLoadParams.fromParams(params)
            ?: return error(AdapterLoadError.InvalidConfiguration)
        applyConsent(loadParams.consent)
        val adapter = VungleInterstitialAdapter(
            activity,
            application,
            loadParams,
        )
        return success(adapter)
    }

    override fun createInterstitialServerBidderAdapter(): Either<AdapterLoadError, ServerBidderAdapter> {
        return success(createServerBidderAdapter())
    }

    override suspend fun createRewardedAdapter(
        params: Map<String, Any?>,
        application: Application,
        activity: WeakReference<Activity>
    ): Either<AdapterLoadError, RewardedAdapter> {
        val loadParams = VungleLoadParams.fromParams(params)
            ?: return error(AdapterLoadError.InvalidConfiguration)
        applyConsent(loadParams.consent)
        val adapter = VungleRewardedAdapter(
            loadParams = loadParams,
            application = application,
            activityWeakReference = activity,
        )
        return success(adapter)
    }

    override fun createVideoServerBidderAdapter(): Either<AdapterLoadError, ServerBidderAdapter> {
        return success(createServerBidderAdapter())
    }

    // The same bid token adapter is shared by every ad format.
    private fun createServerBidderAdapter(): ServerBidderAdapter = object : ServerBidderAdapter {
        // The context is read when the token is requested, not when the adapter is created. An
        // adapter made before initialize still works once initialize has run.
        override suspend fun getServerParams(): Either<AdapterLoadError, ServerBidderAdapterResponse> {
            val networkContext = context
                ?: return error(AdapterLoadError.Initialization)
            // wrapCallback suspends here until VungleBidTokenCallback resumes the continuation
            // with either the token response or Initialization.
            return wrapCallback(coroutineContext) { continuation ->
                VungleAds.getBiddingToken(networkContext, VungleBidTokenCallback(continuation))
            }
        }
    }

    override suspend fun initialize(
        params: Map<String, Any?>,
        context: Context,
        activity: WeakReference<Activity>
    ): Either<AdapterLoadError, Unit> {
        // The context is stored before the params are checked. Even when init params are invalid,
        // later bid-token requests find a non-null context.
        this.context = context
        // When the params are invalid, the method fails with Initialization and neither consent
        // nor VungleAds.init runs.
        val initParams = VungleInitParams.fromParams(params) ?: return error(AdapterLoadError.Initialization)
        // Consent is applied before VungleAds.init is called.
        applyConsent(initParams.consent)
        return wrapCallback(coroutineContext) { continuation ->
            VungleAds.init(
                context,
                initParams.appId,
                VungleInitializationListener(continuation),
            )
        }
    }

    override suspend fun isInitialized(params: Map<String, Any?>, context: Context): Either<AdapterLoadError, Boolean> {
        // The params and context are ignored, and the result is just the SDK's own initialized
        // flag.
        return success(VungleAds.isInitialized())
    }

    /**
     * The three consent settings come from different places. The GDPR setting is read from
     * ConsentUtils by vendor id and ignores the consent argument. The CCPA and COPPA settings come
     * from the argument. A null value leaves that SDK setting unchanged.
     */
    private fun applyConsent(consent: Consent) {
        // The vendor id is read from the Consent companion, not from the consent instance passed
        // in.
        val vendorId = Consent.acVendorId
        val logs = StringBuilder("Setting setHasUserConsent of vendorId:")
        if (vendorId != null) {
            logs.append(" $vendorId")
            val hasUserConsent = ConsentUtils.hasAcConsent(vendorId)
            logs.append(" with value: $hasUserConsent")
            // If ConsentUtils returns null, no GDPR status is set, and the log still records "with
            // value: null".
            hasUserConsent?.let {
                VunglePrivacySettings.setGDPRStatus(it, "1.0.0")
            }
        }
        // This line is logged even when the vendor id is null. In that case the message ends right
        // after "vendorId:".
        XMediatorLogger.debug(Category.loggerCategory) { logs.toString() }

        // Vungle takes the opted-in status, the inverse of "do not sell".
        consent.doNotSell?.let { vungleCcpa ->
            VunglePrivacySettings.setCCPAStatus(vungleCcpa.not())
        }

        // The child-directed flag is passed to setCOPPAStatus unchanged. Unlike the CCPA setting,
        // it is not inverted.
        consent.isChildDirected?.let { vungleCoppa ->
            VunglePrivacySettings.setCOPPAStatus(vungleCoppa)
        }
    }
}
