/*
 * Plugs Chartboost into the mediator: it starts the SDK, reports whether it is started and builds
 * banner, interstitial and rewarded adapters. initialize and each adapter factory first apply
 * privacy consent from the network params. They then parse those params into an Either, returning
 * a parse error unchanged or mapping success into a result. initialize turns the SDK's start
 * callback into a suspending result through wrapCallback and StartCallbackHandler.
 * setDataUseConsent pushes GDPR, CCPA and COPPA signals into Chartboost before any adapter is
 * built.
 */
package com.drabenex.xmediator.mediation.chartboost

import android.app.Activity
import android.app.Application
import android.content.Context
import com.chartboost.sdk.Chartboost
import com.chartboost.sdk.privacy.model.CCPA
import com.chartboost.sdk.privacy.model.COPPA
import com.chartboost.sdk.privacy.model.GDPR
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.map
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.core.utils.wrapCallback
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.chartboost.entities.ChartboostInitParams
import com.drabenex.xmediator.mediation.chartboost.entities.ChartboostLoadParams
import com.drabenex.xmediator.mediation.chartboost.entities.Consent
import com.drabenex.xmediator.mediation.chartboost.utils.loggerCategory
import com.weldedor.android.xmediator.core.api.ConsentUtils
import java.lang.ref.WeakReference
import kotlin.coroutines.coroutineContext

class XMediatorChartboostMediationNetwork : MediationNetwork {

    private val singleInit = SingleInit()

    override suspend fun initialize(networkParams: Map<String, Any?>, context: Context, activity: WeakReference<Activity>): Either<AdapterLoadError, Unit> {
        // Consent is applied before parsing, so it is set even when the init params turn out to be
        // invalid.
        setDataUseConsent(context, Consent.fromMap(networkParams))

        // Invalid init params return their error without calling the SDK.
        return when (val initParams = ChartboostInitParams.fromMap(networkParams)) {
            is Either.Error -> error(initParams.error)
            is Either.Success -> {
                val params = initParams.value
                // The block hands wrapCallback's callback to StartCallbackHandler, which
                // Chartboost receives as its start delegate, so the result of initialize comes
                // from that delegate.
                wrapCallback(coroutineContext) { callback ->
                    XMediatorLogger.debug(Category.loggerCategory) { "Initializing Chartboost with $params" }

                    val delegate = StartCallbackHandler(callback)
                    Chartboost.startWithAppId(context, params.appId, params.appSignature, delegate)
                }
            }
        }
    }

    /**
     * Only parses the params and asks singleInit; it neither calls the SDK nor applies consent.
     */
    override suspend fun isInitialized(networkParams: Map<String, Any?>, context: Context): Either<AdapterLoadError, Boolean> {
        return ChartboostInitParams.fromMap(networkParams)
            .map { params ->
                singleInit.isInitialized(params)
            }
    }

    override suspend fun createBannerAdapter(
        size: BannerSize,
        networkParams: Map<String, Any?>,
        application: Application,
        activity: WeakReference<Activity>
    ): Either<AdapterLoadError, BannerAdapter> {
        setDataUseConsent(application, Consent.fromMap(networkParams))

        // Banner adapters receive the Application and the requested size as well as the parsed
        // params, unlike the interstitial and rewarded adapters.
        return ChartboostLoadParams.fromMap(networkParams ?: mapOf())
            .map { params -> ChartboostBannerAdapter(application, params, size) }
    }

    override suspend fun createInterstitialAdapter(
        networkParams: Map<String, Any?>,
        application: Application,
        activity: WeakReference<Activity>
    ): Either<AdapterLoadError, InterstitialAdapter> {
        setDataUseConsent(application, Consent.fromMap(networkParams))

        return ChartboostLoadParams.fromMap(networkParams ?: mapOf())
            .map { params -> ChartboostInterstitialAdapter(params) }
    }

    override suspend fun createRewardedAdapter(
        networkParams: Map<String, Any?>,
        application: Application,
        activity: WeakReference<Activity>
    ): Either<AdapterLoadError, RewardedAdapter> {
        setDataUseConsent(application, Consent.fromMap(networkParams))

        // If the load params fail to parse, that error is returned as is and no adapter is built.
        return ChartboostLoadParams.fromMap(networkParams ?: emptyMap())
            .map { params -> ChartboostRewardedAdapter(params) }
    }

    /**
     * Each of the three signals is sent only when its source value is non-null; a missing value
     * sends nothing for that signal.
     */
    private fun setDataUseConsent(context: Context, consent: Consent) {
        val content = buildString {
            append("Setting setHasUserConsent of vendorId:")
            // GDPR consent is looked up through ConsentUtils by the shared vendor id, not taken
            // from the consent argument. The log text gains the id and value only when each is
            // present; with no vendor id, only the fixed prefix is logged.
            Consent.vendorId
                ?.let { vendorId ->
                    val id = vendorId.toInt()
                    append(" $id")
                    ConsentUtils.hasAcConsent(id)
                        ?.let { consent ->
                            append(" with value: $consent")
                            // A true consent value maps to behavioral consent and false maps to
                            // non-behavioral.
                            val userConsent = if (consent) GDPR.GDPR_CONSENT.BEHAVIORAL else GDPR.GDPR_CONSENT.NON_BEHAVIORAL
                            Chartboost.addDataUseConsent(context, GDPR(userConsent))
                        }
                }
        }
        XMediatorLogger.debug(Category.loggerCategory) { content }

        // doNotSell true becomes an opt-out of sale; false becomes an opt-in.
        consent.doNotSell?.let { ccpaConsent ->
            Chartboost.addDataUseConsent(
                context,
                CCPA(
                    when (ccpaConsent) {
                        true -> CCPA.CCPA_CONSENT.OPT_OUT_SALE
                        else -> CCPA.CCPA_CONSENT.OPT_IN_SALE
                    }
                )
            )
        }

        // isChildDirected is passed straight into COPPA when present.
        consent.isChildDirected?.let { coppaConsent ->
            Chartboost.addDataUseConsent(context, COPPA(coppaConsent))
        }
    }
}
