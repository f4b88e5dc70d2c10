/*
 * Connects Ogury to the mediation core. initialize validates the asset key, applies privacy
 * settings and suspends until Ogury's start callback reports back; isInitialized then compares
 * later requests with the recorded key. Creating an interstitial or rewarded adapter reapplies
 * privacy settings from that request's parameters and validates the ad unit before building the
 * adapter. Banner requests get UnsupportedType.
 */
package com.drabenex.xmediator.mediation.ogury

import android.app.Activity
import android.app.Application
import android.content.Context
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.flatMap
import com.drabenex.xmediator.core.domain.core.map
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.core.utils.wrapCallback
import com.drabenex.xmediator.mediation.ogury.utils.loggerCategory
import com.ogury.sdk.Ogury
import java.lang.ref.WeakReference

internal class XMediatorOguryMediationNetwork : MediationNetwork {

    /**
     * Written by InitStartListener.onStarted; isInitialized treats a non-null currentParams as
     * initialized.
     */
    internal val initParams: SingleInit = SingleInit()

    /**
     * Called before start and before each adapter is created, so every request pushes its own
     * flags to Ogury.
     */
    private fun applyConsent(context: Context, consent: Consent) {
        // US Optout
        val useOptoutValue = consent.doNotSell
        // A null flag writes neither key and leaves whatever was set before; when written, both
        // keys get the same value.
        if (useOptoutValue != null) {
            Ogury.setPrivacyData(context, "us_optout", useOptoutValue)
            Ogury.setPrivacyData(context, "us_optout_partner", useOptoutValue)
        }

        // Child privacy level passed to Ogury: 2 child directed, 1 not child directed, 0 unknown
        val childrenPrivacyLevel = when (consent.isChildDirected) {
            true -> 2
            false -> 1
            null -> 0
        }
        // Called even when the flag is missing, with level 0.
        Ogury.applyChildPrivacy(childrenPrivacyLevel)
    }

    /**
     * Consent is applied only after the asset key passes validation; an invalid map returns
     * InvalidConfiguration without calling Ogury.
     */
    override suspend fun initialize(
        params: Map<String, Any?>,
        context: Context,
        activity: WeakReference<Activity>
    ): Either<AdapterLoadError, Unit> =
        OguryInitParams.fromMap(params)
            .flatMap { initParams ->
                applyConsent(context, Consent.fromMap(params))
                // The continuation handed to the listener is resumed by onStarted or onFailed, and
                // that value is what initialize returns.
                wrapCallback { continuation ->
                    val initStartListener = InitStartListener(continuation, this@XMediatorOguryMediationNetwork, initParams)
                    Ogury.start(context, initParams.assetKey, initStartListener)
                }
            }

    override suspend fun isInitialized(
        params: Map<String, Any?>,
        context: Context
    ): Either<AdapterLoadError, Boolean> {
        return OguryInitParams.fromMap(params).map { requestedParams ->
            val currentParams = initParams.currentParams
            // Example: stored key k1 with requested k2 gives ReInitialization; requested k1 gives
            // true; with nothing stored the result is false whatever the key.
            if (currentParams != null && currentParams.assetKey != requestedParams.assetKey) {
                val errorMessage = "Arguments not matching currentInitParams: $currentParams"
                XMediatorLogger.warning(Category.loggerCategory) { errorMessage }
                // This return leaves isInitialized itself, not only the map lambda, so the error
                // replaces the mapped Boolean.
                return error(AdapterLoadError.ReInitialization)
            }
            initParams.currentParams != null
        }
    }

    override suspend fun createInterstitialAdapter(
        params: Map<String, Any?>,
        applicationContext: Application,
        activity: WeakReference<Activity>
    ): Either<AdapterLoadError, InterstitialAdapter> {
        // Consent is applied even when the load params then fail validation.
        applyConsent(applicationContext, Consent.fromMap(params))
        return OguryLoadParams.fromMap(params)
            .map { loadParams ->
                OguryInterstitialAdapter(loadParams, applicationContext)
            }
    }

    override suspend fun createRewardedAdapter(
        params: Map<String, Any?>,
        applicationContext: Application,
        activity: WeakReference<Activity>
    ): Either<AdapterLoadError, RewardedAdapter> {
        // As with interstitials, the privacy flags are pushed before adunit_id is checked.
        applyConsent(applicationContext, Consent.fromMap(params))
        return OguryLoadParams.fromMap(params)
            .map { loadParams ->
                OguryRewardedAdapter(loadParams, applicationContext)
            }
    }

    /** Ogury serves no banners here. */
    override suspend fun createBannerAdapter(
        size: BannerSize,
        adapterInitData: Map<String, Any?>,
        application: Application,
        activity: WeakReference<Activity>
    ): Either<AdapterLoadError, BannerAdapter> = error(AdapterLoadError.UnsupportedType)
}
