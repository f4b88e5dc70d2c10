/*
 * Drives a banner slot through the mediation SDK's shared banner API. loadBannerAdX stores the
 * slot's config, container and LiveData callbacks, runs the eligibility checks, registers one
 * listener and then creates or reloads the placement's banner. The listener hears every
 * placement's events, so each callback first compares the id with placement(), which resolves the
 * slot's adId string. On a matching load it marks the slot loaded and moves the SDK's view into
 * the stored container. loadBannerAdX must run first, since adConfigManager and adConfig are
 * lateinit and the lazy tracker reads the slot name; destroyAd stops listening and detaches the
 * view.
 */
package com.hm.admanagerx

import android.content.Context
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import com.drabenex.xmediator.core.api.Banner
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.LoadError
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.hm.admanagerx.adsanalysis.AdAnalyticsTracker
import com.hm.admanagerx.utility.XMediatorInitializer
import com.talnevia.elysiumsdk.tracker.AdAnalyticsMapper
import com.talnevia.elysiumsdk.tracker.AdImpressionEventParams
import com.talnevia.elysiumsdk.tracker.TalneviaEventTracker
import com.weldedor.android.xmediator.core.api.BannerAds
import com.weldedor.android.xmediator.core.api.XMediatorAds

/**
 * Drives one banner slot: creates its placement's banner in the ad SDK and puts the banner's view
 * into the slot's container once it has loaded. Premium users, offline devices and switched-off
 * slots get no request.
 */
class BannerAdsLoaderX(var context: Context) {
    /**
     * Set by each loadBannerAdX call; reading it earlier throws, and the lazy tracker reads it on
     * first use.
     */
    lateinit var adConfigManager: AdConfigManager
        private set
    private lateinit var adConfig: AdConfig
    /**
     * The container the listener fills when a load completes; replaced by every load and by
     * showBannerAd, cleared by destroyAd.
     */
    private var container: ViewGroup? = null

    private var onAdLoaded: MutableLiveData<Unit>? = null
    private var onAdFailed: MutableLiveData<String>? = null
    private var onAdClicked: MutableLiveData<Unit>? = null
    private var onAdImpression: MutableLiveData<Unit>? = null
    /**
     * Set on the first successful load and kept across reloads until destroyAd, so isAdLoaded also
     * asks the SDK whether the banner is still ready.
     */
    private var loaded = false
    /**
     * The SDK's banner listener list is shared, so this keeps the same listener from being added
     * twice across repeated loads.
     */
    private var listenerRegistered = false

    /**
     * Keyed to the slot name seen on first access, and not rebuilt when a later load passes a
     * different slot.
     */
    val adAnalyticsTracker: AdAnalyticsTracker by lazy { AdAnalyticsTracker(adConfigManager.name()) }

    private val listener = object : BannerAds.Listener {
        override fun onLoaded(placementId: String, loadResult: LoadResult) {
            // Events for other placements are ignored; before the first load placement() is empty,
            // so no real id matches.
            if (placementId != placement()) return
            loaded = true
            context.sendLogs(adConfigManager.name() + "_" + adConfig.adType + "_loaded")
            adAnalyticsTracker.trackAdLoaded()
            // With no stored container the view stays with the SDK until showBannerAd is called
            // with one.
            showBannerAd(container)
            onAdLoaded?.value = Unit
        }

        override fun onFailedToLoad(placementId: String, loadError: LoadError, loadResult: LoadResult?) {
            if (placementId != placement()) return
            adAnalyticsTracker.trackAdLoadFailed()
            onAdFailed?.value = loadError.toString()
        }

        override fun onClicked(placementId: String) {
            if (placementId != placement()) return
            adAnalyticsTracker.trackAdClicked()
            onAdClicked?.value = Unit
        }

        override fun onImpression(placementId: String, impressionData: ImpressionData) {
            if (placementId != placement()) return
            TalneviaEventTracker.trackAdImpression(
                AdAnalyticsMapper.fromPaidEvent(
                    placementId, AdImpressionEventParams.AdFormat.BANNER, impressionData.placementId,
                    impressionData.adNetwork, impressionData.revenue, impressionData.mediation
                ),
                context
            )
            adAnalyticsTracker.trackAdImpression()
            onAdImpression?.value = Unit
        }
    }

    private fun placement(): String = if (::adConfig.isInitialized) getAdId(context, adConfig.adId) else ""

    fun isAdLoaded(): Boolean = loaded && XMediatorAds.banner.isReady(placement())

    fun loadBannerAdX(
        adConfigManager: AdConfigManager,
        adConfig: AdConfig,
        container: ViewGroup?,
        onAdLoaded: MutableLiveData<Unit>? = null,
        onAdFailed: MutableLiveData<String>? = null,
        onAdClicked: MutableLiveData<Unit>? = null,
        onAdImpression: MutableLiveData<Unit>? = null,
        onAdRequestDenied: MutableLiveData<Unit>? = null,
    ) {
        // Stored before any check, so even a denied request replaces the previous callbacks.
        this.adConfigManager = adConfigManager
        this.adConfig = adConfig
        this.container = container
        this.onAdLoaded = onAdLoaded
        this.onAdFailed = onAdFailed
        this.onAdClicked = onAdClicked
        this.onAdImpression = onAdImpression
        // The first failing check wins: an offline premium user is reported as Offline.
        val status = when {
            !isOnline(context) -> AdCheckResult.Offline
            isPremium(context) -> AdCheckResult.PremiumUser
            !adConfig.isAdShow -> AdCheckResult.AdsDisabled
            else -> AdCheckResult.ReadyToGo
        }
        if (status != AdCheckResult.ReadyToGo) {
            printIt(adConfigManager.name() + "_" + adConfig.adType + " " + status, "XMediatorInitializer")
            // A denied slot also drops whatever the container was showing, for example a banner
            // from before the user went premium.
            container?.removeAllViews()
            onAdRequestDenied?.value = Unit
            return
        }
        // An SDK that is not initialized is reported as a failure rather than a denial, and
        // nothing here retries the request.
        if (!XMediatorInitializer.isXMediatorInitialized) {
            onAdFailed?.value = "Loomit is not initialized yet."
            return
        }
        context.sendLogs(adConfigManager.name() + "_" + adConfig.adType + "_request")
        adAnalyticsTracker.trackAdRequest()
        if (!listenerRegistered) {
            XMediatorAds.banner.addListener(listener)
            listenerRegistered = true
        }
        // A placement's banner is created once; later requests reload it. One the SDK already
        // holds ready (the init preloads the main banner, maybe before this listener) shows at once.
        if (XMediatorAds.banner.getView(placement()) == null) {
            // The first request for a placement creates its banner; the result arrives through the
            // listener's onLoaded.
            XMediatorAds.banner.create(placement(), Banner.Size.Phone)
        } else {
            XMediatorAds.banner.load(placement())
            if (XMediatorAds.banner.isReady(placement())) { loaded = true; showBannerAd(container) }
        }
    }

    /** Puts the loaded banner into [container], taking it out of any earlier one. */
    fun showBannerAd(container: ViewGroup?) {
        if (container == null || !loaded) return
        this.container = container
        // The SDK may hold no view for the placement; then the container is left as it was.
        val view = XMediatorAds.banner.getView(placement()) ?: return
        (view.parent as? ViewGroup)?.removeView(view)
        // The container keeps only the banner; earlier children such as a placeholder are removed.
        container.removeAllViews()
        container.addView(view)
    }

    fun destroyAd() {
        if (listenerRegistered) XMediatorAds.banner.removeListener(listener)
        listenerRegistered = false
        // Only the view is detached; the SDK keeps the placement's banner, so a later load takes
        // the reload branch instead of creating it again.
        val view = XMediatorAds.banner.getView(placement())
        (view?.parent as? ViewGroup)?.removeView(view)
        container = null
        loaded = false
    }
}
