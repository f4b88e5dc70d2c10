/*
 * Connects the Yandex Mobile Ads SDK to the mediation layer: initialize applies consent and
 * logging and starts the SDK, and the create methods turn a parameter map into a banner,
 * interstitial or rewarded adapter, or build a server-bidder adapter for a format. Each
 * params-based create path parses a YandexParamsModel and pushes its consent to MobileAds before
 * building anything. The Context stored by initialize or isInitialized is what createBidderAdapter
 * needs, so bidder adapters fail with Initialization until one of those has run on the instance.
 * The companion's initialized flag is shared by all instances and becomes true when the SDK
 * reports that start-up is complete.
 */
package com.drabenex.xmediator.mediation.yandex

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
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.core.map
import com.drabenex.xmediator.core.domain.prebid.adapters.ServerBidderAdapter
import com.drabenex.xmediator.core.domain.prebid.adapters.ServerBidderNetwork
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.core.utils.wrapCallback
import com.drabenex.xmediator.mediation.mintegral.adapters.mediation.AdLogMessage
import com.weldedor.android.xmediator.core.api.ConsentUtils
import com.yandex.mobile.ads.banner.BannerAdSize
import com.yandex.mobile.ads.common.AdRequest
import com.yandex.mobile.ads.common.AdType
import com.yandex.mobile.ads.common.BidderTokenRequestConfiguration
import com.yandex.mobile.ads.common.MobileAds
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class XMediatorYandexMediationNetwork : MediationNetwork, ServerBidderNetwork {
    private val requestCreator = YandexRequestCreator()
    /**
     * Read only by createBidderAdapter, which returns an Initialization error while it is null.
     */
    private var context: Context? = null

    companion object {
        /**
         * It lives in the companion, so it is shared across instances; it is set inside the SDK's
         * init callback and read by isInitialized.
         */
        @JvmField
        internal val initialized = AtomicBoolean(false)

        /**
         * Forwards only the values that are present: user consent is set only when adVendorId is
         * non-null and ConsentUtils gives a non-null answer, and the age restriction only when
         * childDirected is non-null. Otherwise no MobileAds call is made, while the debug line is
         * logged in every case.
         */
        private fun updateConsent(yandexParams: YandexParamsModel) {
            val isChildDirected: Boolean? = yandexParams.childDirected
            val locationConsent: Boolean? = null
            val acVendorId: Int? = yandexParams.adVendorId
            val contentInfo = StringBuilder(
                "Updating consent: isChildDirected=$isChildDirected" +
                        ", locationConsent=$locationConsent, AcVendorId: $acVendorId, "
            )
            acVendorId?.let {
                ConsentUtils.hasAcConsent(it).also { hasConsent ->
                    contentInfo.append("hasUserConsent: $hasConsent")
                    if (hasConsent != null) {
                        MobileAds.setUserConsent(hasConsent)
                    }
                }
            }

            isChildDirected?.let {
                MobileAds.setAgeRestrictedUser(it)
            }
            XMediatorLogger.debug(Category.yandex) {
                contentInfo.toString()
            }
        }

    }

    override suspend fun initialize(
        params: Map<String, Any?>, context: Context, activityReference: WeakReference<Activity>
    ): Either<AdapterLoadError, Unit> {
        XMediatorLogger.debug(Category.yandex, AdLogMessage(26))

        this.context = context

        val yandexParams = YandexParamsModel.fromParams(params)
        // Consent is pushed before MobileAds.initialize is called.
        updateConsent(yandexParams)
        MobileAds.enableLogging(yandexParams.verbose)

        // The SDK start is made on the main dispatcher; its completion lambda sets the shared flag
        // and passes Unit.success() to the callback, and this block reports no error path.
        return withContext(Dispatchers.Main) {
            wrapCallback(coroutineContext) { callback: (Either<AdapterLoadError, Unit>) -> Unit ->
                MobileAds.initialize(context) {
                    initialized.set(true)
                    callback(Unit.success())
                }
            }
        }
    }

    override suspend fun isInitialized(
        params: Map<String, Any?>, context: Context
    ): Either<AdapterLoadError, Boolean> {
        // Storing the context here lets bidder adapters be created on an instance whose initialize
        // never ran; the result reads the shared flag, so it can be true for such an instance.
        this.context = context
        return initialized.get().success()
    }

    override fun createBannerServerBidderAdapter(): Either<AdapterLoadError, ServerBidderAdapter> {
        return createBidderAdapter(AdType.BANNER)
    }

    override suspend fun createBannerAdapter(
        size: BannerSize,
        params: Map<String, Any?>,
        application: Application,
        activityReference: WeakReference<Activity>
    ): Either<AdapterLoadError, BannerAdapter> {

        val yandexParams = YandexParamsModel.fromParams(params)
        updateConsent(yandexParams)
        // Consent has already been updated when a missing ad unit id ends the call with
        // InvalidConfiguration.
        val adUnitId = yandexParams.adUnitId
            ?: return AdapterLoadError.InvalidConfiguration.error()

        // The mediation size is passed through unchanged, so a BannerSize of 320 by 50 gives a
        // fixed Yandex size of 320 by 50.
        val bannerAdSize = BannerAdSize.fixedSize(application, size.width, size.height)

        XMediatorLogger.debug(Category.yandex) { "Feature: $yandexParams" }
        // The banner builds its own request instead of using createRequest: the default parameters
        // are always set, and bidding data is added only when signalData is present.
        val request = with(AdRequest.Builder().setParameters(YandexRequestCreator.defaultParams)) {
            yandexParams.signalData?.let { setBiddingData(it) }
            build()
        }
        return YandexBannerAdapter(
                context = application,
                adUnitId,
                bannerAdSize,
                adRequest = request
            ).success()
    }

    override fun createInterstitialServerBidderAdapter(): Either<AdapterLoadError, ServerBidderAdapter> {
        return createBidderAdapter(AdType.INTERSTITIAL)
    }

    override suspend fun createInterstitialAdapter(
        params: Map<String, Any?>,
        application: Application,
        activityReference: WeakReference<Activity>
    ): Either<AdapterLoadError, InterstitialAdapter> {
        val yandexParams = YandexParamsModel.fromParams(params)
        updateConsent(yandexParams)
        // createRequest decides between success and error; map wraps only a successful AdRequest
        // in the adapter and passes any error through.
        return YandexRequestCreator.createRequest(yandexParams).map {
            YandexInterstitialAdapter(context = application, adRequest = it, )
        }
    }

    /**
     * Video bidding is requested with the REWARDED ad type; banner and interstitial differ only in
     * the AdType passed.
     */
    override fun createVideoServerBidderAdapter(): Either<AdapterLoadError, ServerBidderAdapter> {
        return createBidderAdapter(AdType.REWARDED)
    }

    override suspend fun createRewardedAdapter(
        params: Map<String, Any?>,
        application: Application,
        activityReference: WeakReference<Activity>
    ): Either<AdapterLoadError, FullscreenAdapter> {
        val yandexParams = YandexParamsModel.fromParams(params)
        updateConsent(yandexParams)
        return YandexRequestCreator.createRequest(yandexParams).map {
            YandexRewardedAdapter(context = application, adRequest = it, )
        }
    }

    private fun createBidderAdapter(format: AdType): Either<AdapterLoadError, YandexServerBidderAdapter> {
        val context = context ?: return AdapterLoadError.Initialization.error()
        // The token configuration carries only the format and the default parameters, with no ad
        // unit id.
        val configuration = BidderTokenRequestConfiguration.Builder(format)
            .setParameters(YandexRequestCreator.defaultParams)
            .build()

        return YandexServerBidderAdapter(
                context,
                request = configuration,
            ).success()
    }
}
