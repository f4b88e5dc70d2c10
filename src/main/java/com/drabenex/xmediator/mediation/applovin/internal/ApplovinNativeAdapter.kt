/*
 * Loads and renders a MAX native ad through one MaxNativeAdLoader per instance. load sets the
 * request params and starts the loader. The inner NativeAdListener stores the returned MaxAd, sets
 * ready and reports to loadListener. render later binds the caller's NativeView to that stored ad.
 * Revenue callbacks become network impressions on showListener, and destroy releases the ad, the
 * view, the listeners and the loader.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import android.content.Context
import android.view.ViewGroup
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import com.drabenex.xmediator.core.api.NativeView
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.native_.NativeAdapter
import com.drabenex.xmediator.core.domain.native_.NativeAdapterView
import com.drabenex.xmediator.core.domain.native_.NativeComponent
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import java.util.UUID

internal class ApplovinNativeAdapter(
    private val adUnitId: String,
    private val context: Context,
    private val category: Category,
    private val disableAutoRetries: Boolean,
    private val loadExtraParams: Map<String, String>,
) : NativeAdapter {
    /**
     * The first group of a random UUID, eight hex characters, used to tell instances apart in log
     * lines.
     */
    private val adapterId = UUID.randomUUID().toString().split("-").first()
    private val loader = MaxNativeAdLoader(adUnitId)
    private var nativeAdView: MaxNativeAdView? = null
    private var loadedAd: MaxAd? = null
    /**
     * Set on load and cleared on expiry, failure or destroy. isReady also needs loadedAd, which
     * expiry and failure leave in place.
     */
    private var ready = false

    override var loadListener: LoadableListener? = null
    override var showListener: AdapterShowListener? = null

    /**
     * Listeners are attached once per loader. destroy detaches them, so callbacks stop after that.
     */
    init {
        loader.setRevenueListener(NativeRevenueListener())
        loader.setNativeAdListener(NativeAdListener())
    }

    fun buildLogMessage(message: String) = "Native { adapterId: $adapterId, adUnitId: $adUnitId } - $message"

    override val isReady: Boolean get() = ready && loadedAd != null

    override fun destroy() {
        XMediatorLogger.info(category) { buildLogMessage("Destroy") }
        ready = false
        (nativeAdView as? ViewGroup)?.removeAllViews()
        nativeAdView = null
        // loader.destroy(ad) releases the loaded ad. It is separate from the loader's own
        // no-argument destroy further down.
        loadedAd?.let(loader::destroy)
        loadedAd = null
        loader.setNativeAdListener(null)
        loader.setRevenueListener(null)
        loader.destroy()
        loadListener = null
        showListener = null
    }

    /**
     * The disable flag and the extra params are written to the loader on every call, before
     * loadAd.
     */
    override fun load() {
        XMediatorLogger.info(category) { buildLogMessage("Load") }
        val adapterCategory = category

        if (disableAutoRetries) {
            XMediatorLogger.debug(adapterCategory) { buildLogMessage("Setting disable_auto_retries request param") }
            loader.setExtraParameter("disable_auto_retries", "true")
        }

        loadExtraParams.forEach {
            loader.setExtraParameter(it.key, it.value)
        }

        loader.loadAd()
    }

    /**
     * Gated on loadedAd only, not on ready. A render exception becomes ShowFailed with adapterCode
     * 100600, and a missing ad becomes ShowFailed named "ad_not_loaded".
     */
    override suspend fun render(
        nativeView: NativeView,
        adSpace: String,
    ): Either<AdapterShowError.ShowFailed, NativeAdapterView> {
        XMediatorLogger.info(category) { buildLogMessage("Render") }

        // The return inside let ends the function, so the code below runs only when loadedAd is
        // null.
        loadedAd?.let { ad ->
            return try {
                createAdapterView(nativeView, ad, adSpace)
            } catch (e: Exception) {
                XMediatorLogger.error(category) { buildLogMessage("Failed to render native ad: ${e.message}") }
                error(
                    AdapterShowError.ShowFailed(
                        adapterCode = 100600,
                    ),
                )
            }
        }

        XMediatorLogger.error(category) { buildLogMessage("Can't render native ad because ad is not ready") }
        return Either.Error(AdapterShowError.ShowFailed(errorName = "ad_not_loaded"))
    }

    /**
     * A component is listed as supported whenever the ad has that asset, even if the NativeView
     * lacks a matching view. Binding happens only when both exist.
     */
    private fun createAdapterView(
        nativeView: NativeView,
        ad: MaxAd,
        placement: String?,
    ): Either.Success<AdapterShowError.ShowFailed, NativeAdapterView> {
        // A star rating counts only at 3 or above: 4.5 binds the rating view, while 2.9 leaves the
        // rating out of the supported set entirely.
        val ratingsViewLimit = 3f
        val builder = MaxNativeAdViewBinder.Builder(nativeView.root)
        val supportedComponents = mutableSetOf<NativeComponent>()

        ad.nativeAd?.title?.let {
            supportedComponents.add(NativeComponent.TITLE_LABEL)
            nativeView.title?.let { builder.setTitleTextViewId(it.id) }
        }
        ad.nativeAd?.body?.let {
            supportedComponents.add(NativeComponent.BODY_LABEL)
            nativeView.body?.let { builder.setBodyTextViewId(it.id) }
        }
        ad.nativeAd?.advertiser?.let {
            supportedComponents.add(NativeComponent.ADVERTISER_LABEL)
            nativeView.advertiser?.let { builder.setAdvertiserTextViewId(it.id) }
        }
        ad.nativeAd?.callToAction?.let {
            supportedComponents.add(NativeComponent.CALL_TO_ACTION_BUTTON)
            nativeView.callToAction?.let { builder.setCallToActionButtonId(it.id) }
        }
        ad.nativeAd?.icon?.let {
            supportedComponents.add(NativeComponent.ICON_IMAGE_VIEW)
            nativeView.icon?.let { builder.setIconImageViewId(it.id) }
        }
        ad.nativeAd?.starRating?.let {
            if (it.toFloat() >= ratingsViewLimit) {
                supportedComponents.add(NativeComponent.STAR_RATING_VIEW)
                nativeView.starRating?.let { view -> builder.setStarRatingContentViewGroupId(view.id) }
            }
        }
        ad.nativeAd?.optionsView?.let {
            supportedComponents.add(NativeComponent.OPTIONS_VIEW)
            nativeView.options?.let { view -> builder.setOptionsContentViewGroupId(view.id) }
        }
        ad.nativeAd?.mediaView?.let {
            supportedComponents.add(NativeComponent.MEDIA_VIEW)
            nativeView.media?.let { media -> builder.setMediaContentViewGroupId(media.id) }
        }

        // The placement is set on the loader before render. The built view is kept so that destroy
        // can clear its children.
        val adView = MaxNativeAdView(builder.build(), context)
        placement?.let(loader::setPlacement)
        loader.render(adView, ad)
        nativeAdView = adView

        return Either.Success(NativeAdapterView(adView, supportedComponents))
    }

    /**
     * Each revenue callback becomes one network impression on showListener, if one is set.
     */
    private inner class NativeRevenueListener : MaxAdRevenueListener {
        override fun onAdRevenuePaid(ad: MaxAd) {
            XMediatorLogger.info(category) { buildLogMessage("AD Revenue Paid, network: ${ad.networkName}") }
            val impressionInfo = toImpressionInfo(ad)
            showListener?.onNetworkImpression(impressionInfo)
        }
    }

    private inner class NativeAdListener : MaxNativeAdListener() {
        override fun onNativeAdClicked(ad: MaxAd) {
            XMediatorLogger.debug(category) { buildLogMessage("Clicked") }
            showListener?.onClicked()
        }

        override fun onNativeAdExpired(ad: MaxAd) {
            XMediatorLogger.info(category) { buildLogMessage("Expired") }
            ready = false
        }

        /**
         * Clears ready but keeps any earlier loadedAd. The MAX error code, message and mediated
         * network message are passed into RequestFailed.
         */
        override fun onNativeAdLoadFailed(
            adUnitId: String,
            error: MaxError,
        ) {
            XMediatorLogger.info(category) { buildLogMessage("Failed to load: ${error.message}") }
            // Logged twice on purpose, under the adapter's category and under Category.loadTag.
            XMediatorLogger.info(Category.loadTag) { buildLogMessage("Failed to load: ${error.message}") }
            ready = false
            val loadError = AdapterLoadError.RequestFailed(error.code, error.message, error.mediatedNetworkErrorMessage)
            loadListener?.onFailedToLoad(loadError)
        }

        /**
         * The nativeAdView argument shadows the field and is not used; the view is built later in
         * render. reported_ecpm comes from extractEcpm.
         */
        override fun onNativeAdLoaded(
            nativeAdView: MaxNativeAdView?,
            ad: MaxAd,
        ) {
            XMediatorLogger.info(category) { buildLogMessage("Loaded, network: ${ad.networkName}") }
            XMediatorLogger.info(Category.loadTag) { buildLogMessage("Loaded, network: ${ad.networkName}") }
            loadedAd = ad
            ready = true
            loadListener?.onLoaded(AdapterLoadInfo(ad.creativeId, ad.networkName, mapOf("reported_ecpm" to extractEcpm(ad))))
        }
    }
}
