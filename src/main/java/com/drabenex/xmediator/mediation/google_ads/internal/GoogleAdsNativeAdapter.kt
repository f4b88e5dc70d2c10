/*
 * Wraps one Google native ad for mediation. load hands itself to adRequestResolver through an
 * AdLoadDispatcher. nativeAd and adLoaded are internal, so other classes in the package can set
 * them. isReady needs both of them. render wraps the caller's NativeView in a Google NativeAdView
 * and binds the ad's assets into it. It returns that view and the set of rendered components.
 * destroy tears everything down and drops both listeners.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import android.app.Application
import android.widget.RatingBar
import com.drabenex.xmediator.core.api.NativeView
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.native_.NativeAdapter
import com.drabenex.xmediator.core.domain.native_.NativeAdapterView
import com.drabenex.xmediator.core.domain.native_.NativeComponent
import com.google.android.gms.ads.nativead.AdChoicesView
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import java.util.UUID

internal class GoogleAdsNativeAdapter(
    internal val loadParams: AdLoadParams,
    internal val applicationContext: Application,
    internal val logger: AdapterLogger,
    private val adRequestResolver: AdRequestLoader,
) : NativeAdapter {

    /**
     * Keeps the first UUID group, for example "3f2a9c1e" from "3f2a9c1e-7b…". It only tells
     * adapter instances apart in buildLogMessage.
     */
    private val adapterId: String = UUID.randomUUID().toString().split("-").first()

    internal var nativeAd: NativeAd? = null
    private var adView: NativeAdView? = null
    override var loadListener: LoadableListener? = null
    override var showListener: AdapterShowListener? = null

    internal var adLoaded: Boolean = false

    override fun load() {
        logger.info(AdapterEventAction(this, 6))
        adRequestResolver.loadAd(AdLoadDispatcher(this, 5))
    }

    override val isReady: Boolean
        get() {
            // Both are required: after destroy, or after a load failure, this is false. Every
            // query is also logged.
            val ready = adLoaded && nativeAd != null
            logger.debug(GoogleAdsAdapterReadyLog(ready))
            return ready
        }

    override suspend fun render(
        nativeView: NativeView,
        uuid: String,
    ): Either<AdapterShowError, NativeAdapterView> {
        logger.info(AdapterEventAction(this, 7))
        // Without an ad, an Error is returned before any view is built.
        val ad = nativeAd ?: run {
            logger.error(AdapterEventAction(this, 8))
            return Either.Error(AdapterShowError.ShowFailed(null, ERROR_AD_NOT_RENDERED))
        }

        // Any exception raised while building views becomes ShowFailed with
        // ERROR_NATIVE_VIEW_RENDER_FAILURE instead of propagating.
        return try {
            populateNativeAdView(nativeView, ad)
        } catch (e: Exception) {
            logger.error(AdapterLogMessage(16, this, e))
            error(AdapterShowError.ShowFailed(ERROR_NATIVE_VIEW_RENDER_FAILURE))
        }
    }

    fun populateNativeAdView(
        nativeView: NativeView,
        ad: NativeAd,
    ): Either.Success<AdapterShowError, NativeAdapterView> {
        val adView = NativeAdView(applicationContext)

        // The publisher's layout becomes the child of Google's view, so the registered asset views
        // sit inside it.
        adView.addView(nativeView.root)

        // Badge, title and call-to-action count as missing whenever their slot is absent. Media
        // counts only if the ad has video, and icon only if the ad has an icon. Missing slots only
        // produce a warning.
        val nonRequiredComponents = buildSet {
            if (nativeView.adBadge == null) add(NativeComponent.AD_BADGE)
            if (nativeView.title == null) add(NativeComponent.TITLE_LABEL)
            if (nativeView.media == null && ad.mediaContent?.hasVideoContent() == true) add(NativeComponent.MEDIA_VIEW)
            if (nativeView.icon == null && ad.icon != null) add(NativeComponent.ICON_IMAGE_VIEW)
            if (nativeView.callToAction == null) add(NativeComponent.CALL_TO_ACTION_BUTTON)
        }
        if (nonRequiredComponents.isNotEmpty()) {
            logger.warning(AdapterLogMessage(14, this, nonRequiredComponents))
        }

        // Components are recorded when the ad supplies them, even without a slot: a headline with
        // a null title still adds TITLE_LABEL and registers a null headlineView.
        val renderedComponents = buildSet {
            ad.headline?.let {
                add(NativeComponent.TITLE_LABEL)
                nativeView.title?.text = it
                adView.headlineView = nativeView.title
            }
            ad.body?.let {
                add(NativeComponent.BODY_LABEL)
                nativeView.body?.text = it
                adView.bodyView = nativeView.body
            }
            ad.callToAction?.let {
                add(NativeComponent.CALL_TO_ACTION_BUTTON)
                nativeView.callToAction?.text = it
                adView.callToActionView = nativeView.callToAction
            }
            ad.icon?.let {
                add(NativeComponent.ICON_IMAGE_VIEW)
                nativeView.icon?.setImageDrawable(it.drawable)
                adView.iconView = nativeView.icon
            }
            ad.advertiser?.let {
                add(NativeComponent.ADVERTISER_LABEL)
                nativeView.advertiser?.text = it
                adView.advertiserView = nativeView.advertiser
            }
            ad.starRating?.let {
                add(NativeComponent.STAR_RATING_VIEW)
                // The RatingBar is created in code with five stars and 0.1 steps, so a rating of
                // 4.3 fills four stars and part of the fifth.
                val ratingBar = RatingBar(applicationContext, null, android.R.attr.ratingBarStyleSmall).apply {
                    stepSize = 0.1f
                    numStars = 5
                }
                nativeView.starRating?.addView(ratingBar)
                ratingBar.rating = it.toFloat()
                adView.starRatingView = ratingBar
            }
            ad.store?.let {
                add(NativeComponent.STORE_LABEL)
                nativeView.store?.text = it
                adView.storeView = nativeView.store
            }
            ad.price?.let {
                add(NativeComponent.PRICE_LABEL)
                nativeView.price?.text = it
                adView.priceView = nativeView.price
            }
            // A MediaView is added whenever mediaContent exists, whether the content is image or
            // video.
            ad.mediaContent?.let {
                add(NativeComponent.MEDIA_VIEW)
                val mediaView = MediaView(applicationContext)
                nativeView.media?.addView(mediaView)
                adView.mediaView = mediaView
            }
            // An AdChoicesView is created only when an options container exists, yet OPTIONS_VIEW
            // is always reported below.
            nativeView.options?.let {
                val adChoicesView = AdChoicesView(applicationContext)
                nativeView.options?.addView(adChoicesView)
                adView.adChoicesView = adChoicesView
            }
            add(NativeComponent.OPTIONS_VIEW)
        }

        // The ad is attached only after every asset view is assigned. The view is also kept so
        // that destroy can clear it.
        adView.setNativeAd(ad)
        this.adView = adView

        return Either.Success(NativeAdapterView(adView, renderedComponents))
    }

    override fun destroy() {
        logger.info(AdapterEventAction(this, 9))

        // The paid-event listener is cleared before the ad is destroyed. Nulling both listeners
        // stops later callbacks from reaching the host.
        adLoaded = false
        adView?.removeAllViews()
        adView = null
        nativeAd?.setOnPaidEventListener(null)
        nativeAd?.destroy()
        nativeAd = null
        loadListener = null
        showListener = null
    }

    fun buildLogMessage(message: String): String {
        // Produces, for example, "Native { adapter_id: 3f2a9c1e, ad_unit: X} - loaded".
        return "Native { adapter_id: $adapterId, ad_unit: ${loadParams.adUnitId}} - $message"
    }

    companion object {
        private const val ERROR_AD_NOT_RENDERED = "ad_not_loaded"
        private const val ERROR_NATIVE_VIEW_RENDER_FAILURE = 100600
    }
}
