/*
 * Drives an interstitial slot through the SDK's shared interstitial API. loadInterAdX stores the
 * slot and its load callbacks, registers the listener, checks eligibility and asks the SDK to
 * load. showAd stores the show callbacks and the funBlock fallback, shows the loading dialog for
 * one second, and only then calls the SDK's show. The listener filters events by placement(),
 * routes each outcome to the stored LiveData, keeps the shared full-screen flag in step with what
 * is on screen, and clears funBlock so the fallback fires at most once per show. loadInterAdX must
 * run before showAd or reloadAd, since adConfig is lateinit.
 */
package com.hm.admanagerx

import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.LoadError
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.api.entities.ShowError
import com.hm.admanagerx.adsanalysis.AdAnalyticsTracker
import com.hm.admanagerx.utility.XMediatorInitializer
import com.talnevia.elysiumsdk.tracker.AdAnalyticsMapper
import com.talnevia.elysiumsdk.tracker.AdImpressionEventParams
import com.talnevia.elysiumsdk.tracker.TalneviaEventTracker
import com.weldedor.android.xmediator.core.api.InterstitialAds
import com.weldedor.android.xmediator.core.api.XMediatorAds

/**
 * Drives one interstitial slot through the ad SDK: loads its placement, shows it behind the slot's
 * loading screen, and reports each step to the slot's callbacks. Premium users, offline devices
 * and switched-off slots get no request.
 */
class InterAdLoaderX(var context: Context) {
    lateinit var adConfigManager: AdConfigManager
        private set
    private lateinit var adConfig: AdConfig

    /**
     * Receives the SDK's interstitial API object rather than a single ad.
     */
    private var onAdLoaded: MutableLiveData<InterstitialAds>? = null
    private var onAdFailed: MutableLiveData<String>? = null
    private var onAdClose: MutableLiveData<Unit>? = null
    private var onAdShow: MutableLiveData<Unit>? = null
    private var onAdClicked: MutableLiveData<Unit>? = null
    private var onAdImpression: MutableLiveData<Unit>? = null
    /**
     * The fallback for the current showAd call; it fires only from showAd or onFailedToShow, and
     * every path that ends the show clears it.
     */
    private var funBlock: MutableLiveData<Unit>? = null

    /**
     * Held only between showAd and the end of the one-second wait, so destroyAd or a failed show
     * can close it early.
     */
    var loadingDialog: Dialog? = null
    /**
     * True from the SDK load call until onLoaded or onFailedToLoad; while it is true, a new load
     * request is denied as AdLoading.
     */
    private var isLoading = false
    private var listenerRegistered = false

    /**
     * Built by initLazy from adConfigManager, which loadInterAdX sets before it registers the
     * listener, so no callback can read it unset.
     */
    val adAnalyticsTracker: AdAnalyticsTracker by lazy { initLazy(this) }

    private val handler = Handler(Looper.getMainLooper())

    /**
     * Receives events for every interstitial placement; each callback returns early unless the id
     * is this slot's.
     */
    private val listener = object : InterstitialAds.Listener {
        override fun onLoaded(placementId: String, loadResult: LoadResult) {
            if (placementId != placement()) return
            isLoading = false
            context.sendLogs(adConfigManager.name() + "_" + adConfig.adType + "_loaded")
            adAnalyticsTracker.trackAdLoaded()
            onAdLoaded?.value = XMediatorAds.interstitial
        }

        override fun onFailedToLoad(placementId: String, loadError: LoadError, loadResult: LoadResult?) {
            if (placementId != placement()) return
            isLoading = false
            adAnalyticsTracker.trackAdLoadFailed()
            onAdFailed?.value = loadError.toString()
        }

        override fun onShowed(placementId: String) {
            if (placementId != placement()) return
            context.sendLogs(adConfigManager.name() + "_" + adConfig.adType + "_show")
            // Once shown, the "ad not shown" fallback must not run any more.
            funBlock = null
            // The shared flag stays true until onDismissed or onFailedToShow sets it back.
            isInterAdShow(context, true)
            adAnalyticsTracker.trackAdShow()
            onAdShow?.value = Unit
            // With isAdLoadAgain the next ad is requested while this one is on screen; the reload
            // passes no denied callback, so a refused reload is silent.
            if (adConfig.isAdLoadAgain) reloadAd()
        }

        override fun onFailedToShow(placementId: String, showError: ShowError) {
            if (placementId != placement()) return
            dismissLoadingDialog()
            isInterAdShow(context, false)
            adAnalyticsTracker.trackAdShowFailed()
            TalneviaEventTracker.trackAdImpressionFailed(
                AdAnalyticsMapper.fromFailedLoad(
                    placementId, AdImpressionEventParams.AdFormat.INTERSTITIAL, "Interstitial", "SHOW_FAILED", showError.message
                ),
                context
            )
            // The fallback is taken and cleared before it fires, so if its observer calls showAd
            // again, the new funBlock it stores is not wiped afterwards.
            val fallback = funBlock
            funBlock = null
            fallback?.value = Unit
        }

        override fun onClicked(placementId: String) {
            if (placementId != placement()) return
            context.sendLogs(adConfigManager.name() + "_" + adConfig.adType + "_clicked")
            adAnalyticsTracker.trackAdClicked()
            onAdClicked?.value = Unit
        }

        override fun onImpression(placementId: String, impressionData: ImpressionData) {
            if (placementId != placement()) return
            context.sendLogs(adConfigManager.name() + "_" + adConfig.adType + "_impression")
            TalneviaEventTracker.trackAdImpression(
                AdAnalyticsMapper.fromPaidEvent(
                    placementId, AdImpressionEventParams.AdFormat.INTERSTITIAL, impressionData.placementId,
                    impressionData.adNetwork, impressionData.revenue, impressionData.mediation
                ),
                context
            )
            adAnalyticsTracker.trackAdImpression()
            onAdImpression?.value = Unit
        }

        override fun onDismissed(placementId: String) {
            if (placementId != placement()) return
            // Closing a shown ad must not also trigger the fallback.
            funBlock = null
            dismissLoadingDialog()
            isInterAdShow(context, false)
            onAdClose?.value = Unit
        }
    }

    private fun placement(): String = if (::adConfig.isInitialized) getAdId(context, adConfig.adId) else ""

    /**
     * False before SDK init, and also when no load has set adConfig, since the placement is then
     * blank.
     */
    fun isAdLoaded(): Boolean {
        if (!XMediatorInitializer.isXMediatorInitialized) return false
        val adId = placement()
        return adId.isNotBlank() && XMediatorAds.interstitial.isReady(adId)
    }

    fun loadInterAdX(
        adConfigManager: AdConfigManager,
        adConfig: AdConfig,
        onAdLoaded: MutableLiveData<InterstitialAds>? = null,
        onAdFailed: MutableLiveData<String>? = null,
        onAdRequestDenied: MutableLiveData<Unit>? = null,
    ) {
        // Stored before any check, so even a denied or failed request replaces the previous load
        // callbacks.
        this.adConfigManager = adConfigManager
        this.adConfig = adConfig
        this.onAdLoaded = onAdLoaded
        this.onAdFailed = onAdFailed
        // Listening starts with the first request, so an ad the SDK already holds (the init preloads
        // the splash placement) still reports its show and dismiss to this slot.
        if (!listenerRegistered) {
            XMediatorAds.interstitial.addListener(listener)
            listenerRegistered = true
        }
        // Order matters: a ready ad is reported before the in-flight check, and an uninitialized
        // SDK makes isAdLoaded false, so it passes to ReadyToGo and is caught below.
        val status = when {
            !isOnline(context) -> AdCheckResult.Offline
            isPremium(context) -> AdCheckResult.PremiumUser
            !adConfig.isAdShow -> AdCheckResult.AdsDisabled
            isAdLoaded() -> AdCheckResult.AdAlreadyLoaded
            isLoading -> AdCheckResult.AdLoading
            else -> AdCheckResult.ReadyToGo
        }
        if (status == AdCheckResult.AdAlreadyLoaded) {
            // A ready ad counts as loaded without a new request or analytics event.
            onAdLoaded?.value = XMediatorAds.interstitial
            return
        }
        if (status != AdCheckResult.ReadyToGo) {
            printIt(adConfigManager.name() + "_" + adConfig.adType + " " + status, "XMediatorInitializer")
            onAdRequestDenied?.value = Unit
            return
        }
        if (!XMediatorInitializer.isXMediatorInitialized) {
            onAdFailed?.value = "Loomit is not initialized yet."
            return
        }
        context.sendLogs(adConfigManager.name() + "_" + adConfig.adType + "_request")
        adAnalyticsTracker.trackAdRequest()
        isLoading = true
        // The answer comes back through the listener, which clears isLoading.
        XMediatorAds.interstitial.load(placement())
    }

    fun reloadAd() {
        // Reuses the last load callbacks but drops onAdRequestDenied.
        loadInterAdX(adConfigManager, adConfig, onAdLoaded, onAdFailed)
    }

    fun showAd(
        activity: AppCompatActivity,
        onAdClose: MutableLiveData<Unit>? = null,
        onAdShow: MutableLiveData<Unit>? = null,
        onAdClicked: MutableLiveData<Unit>? = null,
        onAdImpression: MutableLiveData<Unit>? = null,
        onLoadingShowHide: MutableLiveData<Boolean>? = null,
        funBlock: MutableLiveData<Unit>? = null,
    ) {
        // Each showAd replaces the callbacks stored by the previous one.
        this.onAdClose = onAdClose
        this.onAdShow = onAdShow
        this.onAdClicked = onAdClicked
        this.onAdImpression = onAdImpression
        this.funBlock = funBlock
        // Same gates as a load, without the in-flight check: for a premium user, an offline device
        // or an ad not yet ready, the fallback runs at once and the SDK is not asked.
        val showable = isOnline(context) && !isPremium(context) && adConfig.isAdShow && isAdLoaded()
        if (!showable) {
            // Nothing to show: the caller's fallback runs at once.
            this.funBlock = null
            funBlock?.value = Unit
            return
        }
        loadingDialog = showLoadingBeforeAd(
            adConfig, true, activity, adConfig.fullScreenAdLoadingLayout,
            {
                // showLoadingBeforeAd has already closed the dialog by now, so the reference is
                // dropped.
                loadingDialog = null
                // Asked again because the ad may have stopped being ready during the one-second
                // wait; then the fallback runs instead.
                if (isAdLoaded()) {
                    XMediatorAds.interstitial.show(placement(), activity)
                } else {
                    this.funBlock = null
                    funBlock?.value = Unit
                }
            },
            { onLoadingShowHide?.value = it }
        )
    }

    fun destroyAd() {
        // Stops listening and closes the dialog; the stored callbacks and adConfig stay as they
        // are.
        if (listenerRegistered) XMediatorAds.interstitial.removeListener(listener)
        listenerRegistered = false
        dismissLoadingDialog()
        handler.removeCallbacksAndMessages(null)
    }

    private fun dismissLoadingDialog() {
        val dialog = loadingDialog ?: return
        // Cleared before dismissing, so a second call finds nothing to close.
        loadingDialog = null
        if (dialog.isShowing) dialog.dismiss()
    }

    companion object {
        /** The slot's analytics tracker, made on first use. */
        @JvmStatic
        fun initLazy(loader: InterAdLoaderX): AdAnalyticsTracker = AdAnalyticsTracker(loader.adConfigManager.name())
    }
}
