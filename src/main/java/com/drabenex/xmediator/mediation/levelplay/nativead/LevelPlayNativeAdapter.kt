/*
 * Adapts a LevelPlay native ad to the NativeAdapter contract. load() starts the network request,
 * and the inner Listener reports the result by setting isReady and calling loadListener. It later
 * forwards clicks and impressions to showListener. render() wraps the host's NativeView in a
 * NativeAdLayout, binds each asset the ad provides and registers the layout with the ad. That
 * layout is kept in adLayout until destroy() clears it, detaches the listener and destroys the ad.
 */
package com.drabenex.xmediator.mediation.levelplay.nativead

import android.app.Application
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
import com.drabenex.xmediator.mediation.levelplay.LevelPlayLoadParams
import com.drabenex.xmediator.mediation.levelplay.getEcpm
import com.drabenex.xmediator.mediation.levelplay.loggerCategory
import com.drabenex.xmediator.mediation.levelplay.toAdapterImpressionInfo
import com.drabenex.xmediator.mediation.levelplay.toExtrasMap
import com.ironsource.mediationsdk.ads.nativead.LevelPlayMediaView
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAdListener
import com.ironsource.mediationsdk.ads.nativead.NativeAdLayout
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.logger.IronSourceError
import java.util.UUID

internal class LevelPlayNativeAdapter(
    context: Application,
    private val loadParams: LevelPlayLoadParams
) : NativeAdapter {

    private val appContext: Application = context
    /**
     * Keeps only the first UUID segment, eight hex characters such as "3f2a9c1b", which tags log
     * lines through describe.
     */
    private val adapterId = UUID.randomUUID().toString().split("-").first()
    /**
     * The listener is attached at construction, so callbacks from any later loadAd reach this
     * instance. The placement name is set only when adSpace is non-null.
     */
    private val ad: LevelPlayNativeAd = LevelPlayNativeAd.Builder().apply {
        loadParams.adSpace?.let { withPlacementName(it) }
        withListener(Listener())
    }.build()

    /**
     * Holds the most recently rendered layout so destroy can empty it.
     */
    private var adLayout: NativeAdLayout? = null

    override var loadListener: LoadableListener? = null
    override var showListener: AdapterShowListener? = null
    /**
     * Becomes true on onAdLoaded and false again on a load failure or destroy.
     */
    override var isReady: Boolean = false
        private set

    /**
     * With adSpace "home" and message "load" this gives "Native { adapterId: 3f2a9c1b adSpace:
     * home } - load". Without an adSpace, the adSpace part is left out.
     */
    private fun describe(message: String) =
        "Native { adapterId: $adapterId ${loadParams.adSpace?.let { "adSpace: $it" }.orEmpty()} } - $message"

    /** The shrinker's name of [describe], as the kind-switch classes call it. */
    internal fun a(message: String) = describe(message)

    override fun load() {
        XMediatorLogger.info(Category.loggerCategory()) { describe("load") }
        ad.loadAd()
    }

    override suspend fun render(
        view: NativeView,
        extra: String
    ): Either<AdapterShowError, NativeAdapterView> {
        XMediatorLogger.info(Category.loggerCategory()) { describe("render") }
        // Any exception while binding views is logged and turned into ShowFailed(100600), so
        // callers get an error value instead of a throw.
        return try {
            buildNativeAdView(view)
        } catch (e: Exception) {
            XMediatorLogger.error(Category.loggerCategory()) { describe("render error ${e.message}") }
            AdapterShowError.ShowFailed(100600).error()
        }
    }

    override fun destroy() {
        XMediatorLogger.info(Category.loggerCategory()) { describe("destroy") }
        isReady = false
        adLayout?.removeAllViews()
        adLayout = null
        // The listener is removed before destroyAd, so no load, click or impression callback
        // reaches this adapter afterwards. The null-safe adLayout access lets destroy run even if
        // render never happened.
        ad.setListener(null)
        ad.destroyAd()
        loadListener = null
        showListener = null
    }

    /**
     * Always returns Success; a failure can only surface as an exception, which render catches.
     */
    private fun buildNativeAdView(view: NativeView): Either.Success<Nothing, NativeAdapterView> {
        val binder = ad.nativeAdViewBinder
        // If the ad already carries a view binder, its network view and media view are emptied
        // before a new layout is built.
        if (binder != null) {
            XMediatorLogger.debug(Category.loggerCategory()) { describe("removing old views") }
            binder.networkNativeAdView?.removeAllViews()
            binder.nativeAdViewHolder.mediaView?.removeAllViews()
        }

        // The host's root view goes inside a fresh NativeAdLayout, and that layout is what the
        // caller receives.
        val ironSourceAdLayout = NativeAdLayout(appContext).apply { addView(view.root) }
        // Records only assets the ad supplied. For example, an ad with just a title and an icon,
        // shown in a view with a media container, yields TITLE_LABEL, ICON_IMAGE_VIEW and
        // MEDIA_VIEW.
        val components = mutableSetOf<NativeComponent>()

        // If the host view has no title view, the component is still counted and setTitleView
        // receives null.
        ad.title?.also {
            components += NativeComponent.TITLE_LABEL
            view.title?.text = it
            ironSourceAdLayout.setTitleView(view.title)
        }

        ad.body?.also {
            components += NativeComponent.BODY_LABEL
            view.body?.text = it
            ironSourceAdLayout.setBodyView(view.body)
        }

        ad.advertiser?.also {
            components += NativeComponent.ADVERTISER_LABEL
            view.advertiser?.text = it
            ironSourceAdLayout.setAdvertiserView(view.advertiser)
        }

        ad.icon?.also {
            components += NativeComponent.ICON_IMAGE_VIEW
            view.icon?.setImageDrawable(it.drawable)
            ironSourceAdLayout.setIconView(view.icon)
        }

        ad.callToAction?.also {
            components += NativeComponent.CALL_TO_ACTION_BUTTON
            view.callToAction?.text = it
            ironSourceAdLayout.setCallToActionView(view.callToAction)
        }

        // Chosen by whether the host view has a media container, not by ad content. Each render
        // adds a new LevelPlayMediaView to it.
        view.media?.also {
            components += NativeComponent.MEDIA_VIEW
            val mediaView = LevelPlayMediaView(appContext)
            it.addView(mediaView)
            ironSourceAdLayout.setMediaView(mediaView)
        }

        // Runs after every asset view is set, so the registration sees the complete layout.
        ironSourceAdLayout.registerNativeAdViews(ad)

        adLayout = ironSourceAdLayout
        return Either.Success(NativeAdapterView(ironSourceAdLayout, components))
    }

    private inner class Listener : LevelPlayNativeAdListener {
        /**
         * With adInfo, the load info carries the sub-network and eCPM extras; without it, a bare
         * onLoaded is sent.
         */
        override fun onAdLoaded(ad: LevelPlayNativeAd, adInfo: AdInfo?) {
            XMediatorLogger.info(Category.loggerCategory()) { describe("Loaded") }
            isReady = true
            if (adInfo != null)
                loadListener?.onLoaded(
                    AdapterLoadInfo(
                        subNetwork = adInfo.adNetwork,
                        extras = adInfo.getEcpm().toExtrasMap()
                    )
                )
            else loadListener?.onLoaded()
        }

        /**
         * A null error becomes code -1 with the message "Unknown error".
         */
        override fun onAdLoadFailed(ad: LevelPlayNativeAd, e: IronSourceError?) {
            XMediatorLogger.info(Category.loggerCategory()) { describe("Failed to load: $e") }
            isReady = false
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(
                    e?.errorCode ?: -1,
                    e?.errorMessage ?: "Unknown error"
                )
            )
        }

        override fun onAdClicked(ad: LevelPlayNativeAd, adInfo: AdInfo) {
            XMediatorLogger.debug(Category.loggerCategory()) { describe("Clicked") }
            showListener?.onClicked()
        }

        /**
         * Falls back to a bare onNetworkImpression when adInfo is null or cannot be converted.
         */
        override fun onAdImpression(ad: LevelPlayNativeAd, adInfo: AdInfo?) {
            XMediatorLogger.info(Category.loggerCategory()) { describe("Impression: $adInfo") }
            if (adInfo != null) {
                val info = adInfo.toAdapterImpressionInfo()
                if (info != null)
                    showListener?.onNetworkImpression(info)
                else
                    showListener?.onNetworkImpression()
            } else
                showListener?.onNetworkImpression()
        }
    }
}
