/*
 * Exposes Pangle as a plain mediation network. Every create method parses PangleLoadParams from
 * the params map, applies the consent it carries and hands the parsed params to a format-specific
 * adapter. initialize does the same with PangleInitParams before starting PAGSdk and waiting on
 * PangleMediationInitCallback. Because consent is set on each call, the most recent call's consent
 * is the last one applied.
 */
package com.drabenex.xmediator.mediation.pangle

import android.app.Activity
import android.app.Application
import android.content.Context

import com.bytedance.sdk.openadsdk.api.init.PAGSdk
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.wrapCallback
import com.drabenex.xmediator.mediation.pangle.adapter.mediation.PangleBannerAdapter
import com.drabenex.xmediator.mediation.pangle.adapter.mediation.PangleInterstitialAdapter
import com.drabenex.xmediator.mediation.pangle.adapter.mediation.PangleRewardedAdapter
import com.drabenex.xmediator.mediation.pangle.entities.PangleInitParams
import com.drabenex.xmediator.mediation.pangle.entities.PangleLoadParams
import com.drabenex.xmediator.mediation.pangle.utils.ConsentPangle

import java.lang.ref.WeakReference

import kotlin.coroutines.coroutineContext

class XMediatorPangleMediationNetwork : MediationNetwork {
    override suspend fun createBannerAdapter(
        size: BannerSize,
        params: Map<String, Any?>,
        application: Application,
        activity: WeakReference<Activity>
    ): Either<AdapterLoadError, BannerAdapter> {
        // A parse failure returns the parser's error unchanged, and nothing is created or set.
        val adParams = when (val result = PangleLoadParams.fromParams(params)) {
            is Either.Error -> return error(result.error)
            is Either.Success -> result.value
        }
        // Consent is reapplied on every adapter creation, not only at initialization, so these
        // load params' values are applied after any earlier ones.
        ConsentPangle.setPangleConsent(adParams.consent)

        // Only the banner adapter receives the requested size. Application and activity are not
        // used by any create method here.
        return success(PangleBannerAdapter(adParams, size))
    }

    override suspend fun createInterstitialAdapter(
        params: Map<String, Any?>,
        application: Application,
        activity: WeakReference<Activity>
    ): Either<AdapterLoadError, InterstitialAdapter> {
        val adParams = when (val result = PangleLoadParams.fromParams(params)) {
            is Either.Error -> return error(result.error)
            is Either.Success -> result.value
        }
        ConsentPangle.setPangleConsent(adParams.consent)

        return success(PangleInterstitialAdapter(adParams))
    }

    override suspend fun createRewardedAdapter(
        params: Map<String, Any?>,
        application: Application,
        activity: WeakReference<Activity>
    ): Either<AdapterLoadError, RewardedAdapter> {
        val adParams = when (val result = PangleLoadParams.fromParams(params)) {
            is Either.Error -> return error(result.error)
            is Either.Success -> result.value
        }
        ConsentPangle.setPangleConsent(adParams.consent)

        return success(PangleRewardedAdapter(adParams))
    }

    override suspend fun initialize(
        params: Map<String, Any?>,
        context: Context,
        activity: WeakReference<Activity>
    ): Either<AdapterLoadError, Unit> {
        val initParams = when (val result = PangleInitParams.fromParams(params)) {
            is Either.Error -> return error(result.error)
            is Either.Success -> result.value
        }
        ConsentPangle.setPangleConsent(initParams.consent)

        // This call is resumed by PangleMediationInitCallback. A failed SDK init comes back as
        // AdapterLoadError.Initialization, and a successful one as Unit.
        return wrapCallback(coroutineContext) { continuation ->
            PAGSdk.init(context, initParams.toSdkConfiguration(), PangleMediationInitCallback(continuation))
        }
    }

    override suspend fun isInitialized(params: Map<String, Any?>, context: Context): Either<AdapterLoadError, Boolean> {
        // Same check as the C2S network: the SDK's global init flag, always wrapped in success.
        return success(PAGSdk.isInitSuccess())
    }
}
