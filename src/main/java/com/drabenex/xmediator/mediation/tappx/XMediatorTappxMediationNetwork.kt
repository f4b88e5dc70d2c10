/*
 * Creates Tappx banner, interstitial and rewarded adapters for the mediation layer. Each factory
 * parses the raw parameter map with TappxLoadParams.fromParams. On failure it returns that error
 * unchanged; on success it wraps a new adapter, built with the application context, in a success.
 * Initialization does no SDK work: it only sets a flag that isInitialized reads back. None of
 * these methods use the activity reference.
 */
package com.drabenex.xmediator.mediation.tappx

import android.app.Activity
import android.app.Application
import android.content.Context

import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.mediation.tappx.entities.TappxLoadParams
import com.drabenex.xmediator.mediation.tappx.mediation.TappxBannerAdapter
import com.drabenex.xmediator.mediation.tappx.mediation.TappxInterstitialAdapter
import com.drabenex.xmediator.mediation.tappx.mediation.TappxRewardedAdapter

import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

internal class XMediatorTappxMediationNetwork : MediationNetwork {

    /**
     * Atomic, so coroutines calling initialize and isInitialized on different threads see the same
     * value. It starts false, and nothing here sets it back.
     */
    private val initialized = AtomicBoolean(false)

    override suspend fun createBannerAdapter(
        bannerSize: BannerSize,
        params: Map<String, Any?>,
        application: Application,
        activityReference: WeakReference<Activity>,
    ): Either<AdapterLoadError, BannerAdapter> {
        // A missing or blank app_key makes fromParams return InvalidConfiguration, which is passed
        // straight back, so no adapter is built.
        val either = TappxLoadParams.fromParams(params ?: emptyMap())
        return when (either) {
            is Either.Error -> either.error.error()
            is Either.Success -> {
                val tappxLoadParams = either.value
                // The adapter receives the application context, not the activity held in
                // activityReference.
                TappxBannerAdapter(tappxLoadParams, bannerSize, application.applicationContext).success()
            }
        }
    }

    override suspend fun createInterstitialAdapter(
        params: Map<String, Any?>,
        application: Application,
        activityReference: WeakReference<Activity>,
    ): Either<AdapterLoadError, InterstitialAdapter> {
        val either = TappxLoadParams.fromParams(params ?: emptyMap())

        return when (either) {
            is Either.Error -> either.error.error()
            is Either.Success -> {
                val tappxLoadParams = either.value
                // Same parse-then-build flow as the banner factory, without a banner size.
                TappxInterstitialAdapter(tappxLoadParams, application.applicationContext).success()
            }
        }
    }

    override suspend fun createRewardedAdapter(
        params: Map<String, Any?>,
        application: Application,
        activityReference: WeakReference<Activity>,
    ): Either<AdapterLoadError, RewardedAdapter> {
        val either = TappxLoadParams.fromParams(params ?: emptyMap())
        return when (either) {
            is Either.Error -> either.error.error()
            is Either.Success -> {
                val tappxLoadParams = either.value
                TappxRewardedAdapter(tappxLoadParams, application.applicationContext).success()
            }
        }
    }

    override suspend fun initialize(
        params: Map<String, Any?>,
        context: Context,
        activityReference: WeakReference<Activity>,
    ): Either<AdapterLoadError, Unit> {
        // No parameters are checked, so this call always succeeds and only marks the network as
        // initialized.
        initialized.set(true)
        return Unit.success()
    }

    /**
     * Reports whether [initialize] has been called.
     */
    override suspend fun isInitialized(
        params: Map<String, Any?>,
        context: Context,
    ): Either<AdapterLoadError, Boolean> {
        return initialized.get().success()
    }

}
