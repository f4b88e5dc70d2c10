/*
 * Drives a native slot through the SDK's shared native API. loadNativeAdX stores the slot, its
 * container and its LiveData callbacks, runs the eligibility checks, registers one listener and
 * starts a load. Events are matched against placement(), the string behind the slot's adId; a
 * matching load sets loaded and renders the ad into the stored container with the slot's
 * nativeAdLayout. A slot that is already loaded is rendered into the new container without a
 * request. loadNativeAdX must run first, since adConfig and adConfigManager are lateinit, and
 * destroyNative stops listening and empties the container.
 */
package com.hm.admanagerx

import android.content.Context
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.LoadError
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.api.entities.ShowError
import com.drabenex.xmediator.core.domain.native_.NativeRenderConfiguration
import com.hm.admanagerx.adsanalysis.AdAnalyticsTracker
import com.hm.admanagerx.utility.XMediatorInitializer
import com.talnevia.elysiumsdk.tracker.AdAnalyticsMapper
import com.talnevia.elysiumsdk.tracker.AdImpressionEventParams
import com.talnevia.elysiumsdk.tracker.TalneviaEventTracker
import com.weldedor.android.xmediator.core.api.NativeAds
import com.weldedor.android.xmediator.core.api.XMediatorAds

/**
 * Drives one native slot: loads its placement through the ad SDK and renders the ad with the
 * slot's native layout into the slot's container. Premium users, offline devices and switched-off
 * slots get no request.
 */
class NativeAdLoaderX(var context: Context) {
    lateinit var adConfigManager: AdConfigManager
        private set
    private lateinit var adConfig: AdConfig
    /**
     * The container a completed load renders into; set by each load and by showNativeAd, cleared
     * by destroyNative.
     */
    private var container: ViewGroup? = null

    private var onAdLoaded: MutableLiveData<Unit>? = null
    private var onAdFailed: MutableLiveData<String>? = null
    private var onAdClicked: MutableLiveData<Unit>? = null
    private var onAdImpression: MutableLiveData<Unit>? = null
    /**
     * Cleared only by reloadAd and destroyNative, so isAdLoaded also asks the SDK whether the ad
     * is still ready.
     */
    private var loaded = false
    private var loading = false
    private var listenerRegistered = false

    /**
     * Built on first access from adConfigManager; that first access comes after loadNativeAdX has
     * set it.
     */
    val adAnalyticsTracker: AdAnalyticsTracker by lazy { initLazy(this) }

    private val listener = object : NativeAds.Listener {
        override fun onLoaded(placementId: String, loadResult: LoadResult) {
            // Events for other native placements are ignored.
            if (placementId != placement()) return
            loaded = true
            loading = false
            context.sendLogs(adConfigManager.name() + "_" + adConfig.adType + "_loaded")
            adAnalyticsTracker.trackAdLoaded()
            // With no container stored yet, nothing is rendered until showNativeAd is given one.
            showNativeAd(container)
            onAdLoaded?.value = Unit
        }

        override fun onFailedToLoad(placementId: String, loadError: LoadError) {
            if (placementId != placement()) return
            loading = false
            adAnalyticsTracker.trackAdLoadFailed()
            onAdFailed?.value = loadError.toString()
        }

        override fun onShowed(placementId: String) {
            if (placementId != placement()) return
            adAnalyticsTracker.trackAdShow()
        }

        override fun onFailedToShow(placementId: String, showError: ShowError) {
            if (placementId != placement()) return
            // A show failure also ends loading and goes to the same onAdFailed channel as a load
            // failure, carrying the show error's message.
            loading = false
            adAnalyticsTracker.trackAdShowFailed()
            onAdFailed?.value = showError.message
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
                    placementId, AdImpressionEventParams.AdFormat.NATIVE, impressionData.placementId,
                    impressionData.adNetwork, impressionData.revenue, impressionData.mediation
                ),
                context
            )
            adAnalyticsTracker.trackAdImpression()
            onAdImpression?.value = Unit
        }
    }

    private fun placement(): String = if (::adConfig.isInitialized) getAdId(context, adConfig.adId) else ""

    /** True from a load request until the ad loads or fails. */
    fun isAdLoading(): Boolean = loading

    fun isAdLoaded(): Boolean = loaded && XMediatorAds.native.isReady(placement())

    fun loadNativeAdX(
        adConfigManager: AdConfigManager,
        adConfig: AdConfig,
        container: ViewGroup?,
        onAdLoaded: MutableLiveData<Unit>? = null,
        onAdFailed: MutableLiveData<String>? = null,
        onAdClicked: MutableLiveData<Unit>? = null,
        onAdImpression: MutableLiveData<Unit>? = null,
        onAdRequestDenied: MutableLiveData<Unit>? = null,
    ) {
        // Stored before any check, so even a denied request replaces the previous container and
        // callbacks.
        this.adConfigManager = adConfigManager
        this.adConfig = adConfig
        this.container = container
        this.onAdLoaded = onAdLoaded
        this.onAdFailed = onAdFailed
        this.onAdClicked = onAdClicked
        this.onAdImpression = onAdImpression
        val status = when {
            !isOnline(context) -> AdCheckResult.Offline
            isPremium(context) -> AdCheckResult.PremiumUser
            !adConfig.isAdShow -> AdCheckResult.AdsDisabled
            isAdLoaded() -> AdCheckResult.AdAlreadyLoaded
            else -> AdCheckResult.ReadyToGo
        }
        // A ready ad is rendered into the newly given container and reported as loaded, with no
        // request and no analytics event.
        if (status == AdCheckResult.AdAlreadyLoaded) {
            showNativeAd(container)
            onAdLoaded?.value = Unit
            return
        }
        if (status != AdCheckResult.ReadyToGo) {
            printIt(adConfigManager.name() + "_" + adConfig.adType + " " + status, "NativeAdFlow")
            // A denied slot drops what the container showed, for example a native ad from before
            // the user went premium.
            container?.removeAllViews()
            onAdRequestDenied?.value = Unit
            return
        }
        // An SDK that is not initialized is reported as a failure, not a denial.
        if (!XMediatorInitializer.isXMediatorInitialized) {
            onAdFailed?.value = "Loomit is not initialized yet."
            return
        }
        context.sendLogs(adConfigManager.name() + "_" + adConfig.adType + "_request")
        adAnalyticsTracker.trackAdRequest()
        // Listening starts only at the first real request, after the checks, whereas the
        // interstitial loader registers before them.
        if (!listenerRegistered) {
            XMediatorAds.native.addListener(listener)
            listenerRegistered = true
        }
        loading = true
        XMediatorAds.native.load(placement())
    }

    fun reloadAd() {
        // Clearing loaded skips the AdAlreadyLoaded shortcut, so a fresh request goes out; the
        // denied callback is not passed on.
        loaded = false
        loadNativeAdX(adConfigManager, adConfig, container, onAdLoaded, onAdFailed, onAdClicked, onAdImpression)
    }

    /** Renders the loaded ad into [container] with the slot's native layout. */
    fun showNativeAd(container: ViewGroup?) {
        // Nothing renders before the first successful load.
        if (container == null || !loaded) return
        this.container = container
        // A fresh configuration on each call carries only the slot's layout.
        val configuration = NativeRenderConfiguration()
        configuration.layout = adConfig.nativeAdLayout
        XMediatorAds.native.show(container, placement(), configuration)
    }

    fun destroyNative() {
        if (listenerRegistered) XMediatorAds.native.removeListener(listener)
        listenerRegistered = false
        // The rendered ad leaves the screen because the container is emptied.
        container?.removeAllViews()
        container = null
        loaded = false
    }

    companion object {
        /** The slot's analytics tracker, made on first use. */
        @JvmStatic
        fun initLazy(loader: NativeAdLoaderX): AdAnalyticsTracker = AdAnalyticsTracker(loader.adConfigManager.name())
    }
}
