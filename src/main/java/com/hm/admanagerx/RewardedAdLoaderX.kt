/*
 * Loads and shows one rewarded placement through the XMediatorAds rewarded API, reporting each
 * step to caller-supplied LiveData sinks, logs and analytics. loadRewardedAdX stores the config
 * and load sinks, runs the gating checks, adds the shared listener once and starts a load guarded
 * by a 15-second timeout; the listener's callbacks clear that timeout and pass results on. showAd
 * runs the same gates and polls every 300 ms, up to 20 times, while the ad loads or an earlier
 * loading dialog is still up. It then shows a loading dialog whose callback runs showWhenLoaded,
 * which shows the ad or parks the activity and fallback sink until the next load completes.
 * loadRewardedAdX must run before showAd, because adConfig and adConfigManager are lateinit.
 */
package com.hm.admanagerx

import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import com.talnevia.elysiumsdk.tracker.AdAnalyticsMapper
import com.talnevia.elysiumsdk.tracker.AdImpressionEventParams
import com.talnevia.elysiumsdk.tracker.TalneviaEventTracker
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.LoadError
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.api.entities.ShowError
import com.google.android.gms.ads.rewarded.RewardItem
import com.hm.admanagerx.adsanalysis.AdAnalyticsTracker
import com.hm.admanagerx.utility.XMediatorInitializer
import com.weldedor.android.xmediator.core.api.RewardedAds
import com.weldedor.android.xmediator.core.api.XMediatorAds

/**
 * Callback sinks are overwritten by each loadRewardedAdX or showAd call, so only the latest
 * caller's sinks receive listener events.
 */
class RewardedAdLoaderX(context: Context) {
    /**
     * Fallback sink of a show parked by showWhenLoaded; non-null means a show is waiting on a
     * load, and it receives Unit if that show is cancelled or fails to show.
     */
    private var pendingShowResult: MutableLiveData<Unit>? = null

    var context: Context = context

    private lateinit var adConfig: AdConfig

    private var onAdLoaded: MutableLiveData<RewardedAds>? = null
    private var onAdFailed: MutableLiveData<String>? = null

    var onAdClose: MutableLiveData<Unit>? = null
    var onAdShow: MutableLiveData<Unit>? = null
    private var onAdClicked: MutableLiveData<Unit>? = null
    private var onAdImpression: MutableLiveData<Unit>? = null
    private var onUserEarnedReward: MutableLiveData<RewardItem>? = null

    /**
     * Fallback sink from showAd; it gets Unit when the show is denied, gives up after retries or
     * fails, and is cleared once the ad is shown or dismissed.
     */
    private var funBlock: MutableLiveData<Unit>? = null

    var loadingDialog: Dialog? = null
    /**
     * Shared by both retry loops in showAd, so time spent waiting on a dialog counts against the
     * loading wait; reset to 0 when a show starts, is denied or gives up.
     */
    private var showRetryCount = 0
    /**
     * True from the load() call until a load result or the timeout; blocks duplicate loads.
     */
    private var isLoading = false
    /**
     * Keeps addListener from adding this loader's listener to the global rewarded API more than
     * once.
     */
    private var listenerRegistered = false
    lateinit var adConfigManager: AdConfigManager
        private set

    /**
     * Activity of a parked show; set and cleared together with pendingShowResult.
     */
    private var activity: AppCompatActivity? = null

    /**
     * Lazy so the tracker name is read from adConfigManager on first use; touching it before
     * loadRewardedAdX throws, since adConfigManager is lateinit.
     */
    val adAnalyticsTracker: AdAnalyticsTracker by lazy {
        createAdAnalyticsTracker()
    }

    /**
     * Main-looper handler, so the load timeout and the 300 ms show retries run on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val loadTimeoutMillis = 15_000L

    // Resets the loading state if the SDK never reports a load result.
    private val loadTimeoutRunnable = Runnable {
        onLoadTimeout()
    }

    /**
     * Callbacks read adConfigManager and adConfig, which loadRewardedAdX sets before the listener
     * is added.
     */
    private val rewardedListener = object : RewardedAds.Listener {
        override fun onLoaded(placementId: String, loadResult: LoadResult) {
            // Cancels the timeout so onLoadTimeout does not report a failure for a load that
            // succeeded.
            handler.removeCallbacks(loadTimeoutRunnable)
            context.sendLogs(adConfigManager.name() + "_" + adConfigManager.adConfig.adType + "_loaded")
            printIt("${adConfigManager.name()}_${adConfigManager.adConfig.adType} Ad loaded", "XMediatorInitializer")
            XMediatorAds.rewarded
            isLoading = false
            onAdLoaded?.value = XMediatorAds.rewarded
            adAnalyticsTracker.trackAdLoaded()
            // Resumes a show parked by showWhenLoaded, if any.
            showPendingAdWhenReady(placementId)
        }

        override fun onFailedToLoad(placementId: String, loadError: LoadError, loadResult: LoadResult?) {
            handler.removeCallbacks(loadTimeoutRunnable)
            printIt(
                adConfigManager.name() + "_" + adConfigManager.adConfig.adType + " Ad failed to load " + loadError,
                "XMediatorInitializer",
            )
            isLoading = false
            dismissLoadingDialog()
            adAnalyticsTracker.trackAdLoadFailed()
            // A parked show takes priority: its fallback sink gets Unit and onAdFailed is left
            // untouched; otherwise onAdFailed gets the message.
            if (pendingShowResult != null) {
                cancelPendingShow("load failed: $loadError")
            } else {
                onAdFailed?.value = "Rewarded load failed: $loadError"
            }
        }

        override fun onShowed(placementId: String) {
            context.sendLogs(adConfigManager.name() + "_" + adConfigManager.adConfig.adType + "_show")
            printIt("${adConfigManager.name()}_${adConfigManager.adConfig.adType} Ad showed", "XMediatorInitializer")
            // With funBlock cleared, a later onFailedToShow falls back to pendingShowResult
            // instead.
            funBlock = null
            showRetryCount = 0
            isInterAdShow(context, true)
            onAdShow?.value = Unit
            // With isAdLoadAgain set, the next ad starts loading as soon as this one is on screen;
            // the isLoading guard in loadRewardedAdX prevents a second concurrent load.
            if (adConfig.isAdLoadAgain) reloadAd()
            adAnalyticsTracker.trackAdShow()
        }

        override fun onFailedToShow(placementId: String, showError: ShowError) {
            printIt(
                adConfigManager.name() + "_" + adConfigManager.adConfig.adType + " Ad failed to show " + showError.message,
                "XMediatorInitializer",
            )
            dismissLoadingDialog()
            isInterAdShow(context, false)
            adAnalyticsTracker.trackAdShowFailed()
            // funBlock is preferred over pendingShowResult; both, and the parked activity, are
            // cleared before the sink fires, so the failed show cannot be resumed later.
            val fallback = funBlock ?: pendingShowResult
            funBlock = null
            activity = null
            pendingShowResult = null
            fallback?.value = Unit
        }

        override fun onClicked(placementId: String) {
            onAdClicked?.value = Unit
            context.sendLogs(adConfigManager.name() + "_" + adConfigManager.adConfig.adType + "_clicked")
            printIt("${adConfigManager.name()}_${adConfigManager.adConfig.adType} onAdClicked", "XMediatorInitializer")
            adAnalyticsTracker.trackAdClicked()
        }

        override fun onImpression(
            placementId: String,
            impressionData: ImpressionData,
        ) {
            context.sendLogs(adConfigManager.name() + "_" + adConfigManager.adConfig.adType + "_impression")
            onAdImpression?.setValue(Unit)
            printIt("${adConfigManager.name()}_${adConfigManager.adConfig.adType} onAdImpression", "XMediatorInitializer")

            // Revenue data from the impression is mapped into paid-event params with the REWARDED
            // format before being sent to the event tracker.
            val impressionParams = AdAnalyticsMapper.fromPaidEvent(
                placementId,
                AdImpressionEventParams.AdFormat.REWARDED,
                impressionData.placementId,
                impressionData.adNetwork,
                impressionData.revenue,
                impressionData.mediation
            )
            TalneviaEventTracker.trackAdImpression(impressionParams, context)
            adAnalyticsTracker.trackAdImpression()
        }

        override fun onDismissed(placementId: String) {
            printIt(adConfigManager.name() + "_" + adConfigManager.adConfig.adType + " Ad dismissed", "XMediatorInitializer")
            funBlock = null
            onAdClose?.value = Unit
            dismissLoadingDialog()
            isInterAdShow(context, false)
        }

        override fun onEarnedReward(placementId: String) {
            // The callback carries no reward details, so a fixed item of amount 1 and type
            // "reward" is reported.
            onUserEarnedReward?.value = createRewardItem(1, "reward")
        }
    }

    /**
     * Returns false without asking the SDK when it is uninitialized or no placement id resolves,
     * for example before any config has been set.
     */
    fun isAdLoaded(): Boolean {
        if (!XMediatorInitializer.isXMediatorInitialized) return false
        val adId = resolveAdId()
        if (adId.isBlank()) return false
        return XMediatorAds.rewarded.isReady(adId)
    }

    /**
     * Each call replaces the stored config and load sinks even when it returns early;
     * onAdRequestDenied is not stored.
     */
    fun loadRewardedAdX(
        adConfigManager: AdConfigManager,
        adConfig: AdConfig,
        onAdLoaded: MutableLiveData<RewardedAds>? = null,
        onAdFailed: MutableLiveData<String>? = null,
        onAdRequestDenied: MutableLiveData<Unit>? = null,
    ) {
        this.adConfigManager = adConfigManager
        this.adConfig = adConfig
        this.onAdLoaded = onAdLoaded
        this.onAdFailed = onAdFailed

        // An in-flight load is left alone, but the sinks just stored will receive its result.
        if (isLoading) {
            printIt(
                adConfigManager.name() + "_" + adConfigManager.adConfig.adType + " Rewarded load skipped: already loading",
                "XMediatorInitializer",
            )
            return
        }

        // Checks run in order and the first match wins; for example, an offline premium user gets
        // Offline.
        val status = when {
            !isOnline(context) -> AdCheckResult.Offline
            isPremium(context) -> AdCheckResult.PremiumUser
            !adConfig.isAdShow -> AdCheckResult.AdsDisabled
            isAdLoaded() -> AdCheckResult.AdAlreadyLoaded
            isLoading -> AdCheckResult.AdLoading
            else -> AdCheckResult.ReadyToGo
        }

        // Handled like a successful load: the sink gets the rewarded API and any parked show
        // resumes, without sending a new request.
        if (status == AdCheckResult.AdAlreadyLoaded) {
            printIt(
                adConfigManager.name() + "_" + adConfigManager.adConfig.adType + " Rewarded load skipped: already loaded",
                "XMediatorInitializer",
            )
            XMediatorAds.rewarded
            isLoading = false
            onAdLoaded?.value = XMediatorAds.rewarded
            showPendingAdWhenReady(resolveAdId())
            return
        }

        // Every other non-ready status notifies onAdRequestDenied and cancels any parked show.
        if (status != AdCheckResult.ReadyToGo) {
            onAdRequestDenied?.value = Unit
            printIt(
                adConfigManager.name() + "_" + adConfigManager.adConfig.adType + " " + status,
                "XMediatorInitializer",
            )
            cancelPendingShow("load denied: $status")
            return
        }

        val adId = getAdId(context, adConfig.adId)
        if (adId.isBlank()) {
            onAdFailed?.value = "Rewarded placement id is empty."
            cancelPendingShow("empty placement id")
            return
        }

        printIt(adConfigManager.name() + "_" + adConfigManager.adConfig.adType + " Ad loaded request", "XMediatorInitializer")
        context.sendLogs(adConfigManager.name() + "_" + adConfigManager.adConfig.adType + "_request")
        adAnalyticsTracker.trackAdRequest()

        // The request is logged and tracked before this check, so a call while the SDK is
        // uninitialized still counts as a request.
        if (!XMediatorInitializer.isXMediatorInitialized) {
            isLoading = false
            onAdFailed?.value = "Loomit is not initialized yet."
            cancelPendingShow("Loomit is not initialized yet.")
            return
        }

        if (!listenerRegistered) {
            XMediatorAds.rewarded.addListener(rewardedListener)
            listenerRegistered = true
        }

        // A ready ad is reported as loaded without issuing a new load.
        if (XMediatorAds.rewarded.isReady(adId)) {
            XMediatorAds.rewarded
            isLoading = false
            onAdLoaded?.value = XMediatorAds.rewarded
            printIt(adConfigManager.name() + "_" + adConfigManager.adConfig.adType + " Ad already ready", "XMediatorInitializer")
            showPendingAdWhenReady(adId)
            return
        }

        // The timeout is re-armed after load(); if no callback arrives within 15,000 ms,
        // onLoadTimeout resets the loading state.
        isLoading = true
        XMediatorAds.rewarded.load(adId)
        handler.removeCallbacks(loadTimeoutRunnable)
        handler.postDelayed(loadTimeoutRunnable, loadTimeoutMillis)
    }

    /**
     * Reuses the last config and load sinks; onAdRequestDenied is not passed, so a denied reload
     * is only logged.
     */
    fun reloadAd() {
        loadRewardedAdX(adConfigManager, adConfig, onAdLoaded, onAdFailed)
    }

    fun showAd(
        activity: AppCompatActivity,
        onAdClose: MutableLiveData<Unit>? = null,
        onAdShow: MutableLiveData<Unit>? = null,
        onAdClicked: MutableLiveData<Unit>? = null,
        onAdImpression: MutableLiveData<Unit>? = null,
        onUserEarnedReward: MutableLiveData<RewardItem>? = null,
        onLoadingShowHide: MutableLiveData<Boolean>? = null,
        funBlock: MutableLiveData<Unit>? = null,
    ) {
        // While an earlier loading dialog is visible, the call reposts itself every 300 ms; once
        // the counter reaches 20 (about 6 s) it dismisses the dialog and funBlock gets Unit.
        if (loadingDialog?.isShowing == true) {
            if (showRetryCount++ < 20) {
                handler.postDelayed({ showAd(activity, onAdClose, onAdShow, onAdClicked, onAdImpression, onUserEarnedReward, onLoadingShowHide, funBlock) }, 300)
            } else {
                showRetryCount = 0
                dismissLoadingDialog()
                funBlock?.value = Unit
            }
            return
        }

        // Sinks are stored only after the dialog check passes, so they stay unchanged while that
        // wait is retried.
        this.onAdClose = onAdClose
        this.onAdShow = onAdShow
        this.onAdClicked = onAdClicked
        this.onAdImpression = onAdImpression
        this.onUserEarnedReward = onUserEarnedReward
        this.funBlock = funBlock

        val adReady = isAdLoaded()
        // A not-ready ad maps to AdLoading whether or not a load is running, so the AdLoading
        // branch covers both.
        val status = when {
            !isOnline(context) -> AdCheckResult.Offline
            isPremium(context) -> AdCheckResult.PremiumUser
            !adConfig.isAdShow -> AdCheckResult.AdsDisabled
            isLoading && !adReady -> AdCheckResult.AdLoading
            !adReady -> AdCheckResult.AdLoading
            else -> AdCheckResult.ReadyToGo
        }

        when (status) {
            AdCheckResult.ReadyToGo -> {
                showRetryCount = 0
                val isReady = isAdLoaded()
                // The ready flag goes to showLoadingBeforeAd; its first callback runs
                // showWhenLoaded, and its Boolean callback is forwarded to onLoadingShowHide.
                loadingDialog = showLoadingBeforeAd(
                    adConfig,
                    isReady,
                    activity,
                    adConfig.fullScreenAdLoadingLayout,
                    { showWhenLoaded(funBlock, activity) },
                    { onLoadingShowHide?.value = it },
                )
            }
            AdCheckResult.AdLoading -> {
                printIt(
                    adConfigManager.name() + "_" + adConfigManager.adConfig.adType + " Rewarded show waiting: loading",
                    "XMediatorInitializer",
                )
                // Starts a load if none is running, then polls every 300 ms; after the counter
                // reaches 20 with no ready ad, funBlock receives Unit and the show is dropped.
                if (!isLoading) loadRewardedAdX(adConfigManager, adConfig, onAdLoaded, onAdFailed)
                if (showRetryCount++ < 20) {
                    handler.postDelayed({ showAd(activity, onAdClose, onAdShow, onAdClicked, onAdImpression, onUserEarnedReward, onLoadingShowHide, funBlock) }, 300)
                } else {
                    showRetryCount = 0
                    this.funBlock = null
                    funBlock?.value = Unit
                }
            }
            else -> {
                printIt(
                    adConfigManager.name() + "_" + adConfigManager.adConfig.adType + " Rewarded show denied: $status",
                    "XMediatorInitializer",
                )
                showRetryCount = 0
                this.funBlock = null
                funBlock?.value = Unit
            }
        }
    }

    private fun createRewardItem(amount: Int, type: String): RewardItem {
        return object : RewardItem {
            override fun getAmount(): Int = amount
            override fun getType(): String = type
        }
    }

    /**
     * Prefers adConfig's id and falls back to adConfigManager's config; returns "" when neither is
     * set, which callers treat as no ad.
     */
    private fun resolveAdId(): String {
        if (!::adConfig.isInitialized && !::adConfigManager.isInitialized) return ""
        return getAdId(context, if (::adConfig.isInitialized) adConfig.adId else adConfigManager.adConfig.adId)
    }

    /**
     * Without a reason, the parked show is cleared silently; with one, it is logged and the parked
     * sink receives Unit.
     */
    private fun cancelPendingShow(reason: String? = null) {
        val pending = pendingShowResult
        activity = null
        pendingShowResult = null
        if (reason != null) {
            printIt(
                adConfigManager.name() + "_" + adConfig.adType + " pending rewarded show cancelled: $reason",
                "XMediatorInitializer",
            )
            pending?.value = Unit
        }
    }

    // Shows an ad that was requested while it was still loading, once it becomes ready.
    private fun showPendingAdWhenReady(placementId: String) {
        // Nothing happens unless showWhenLoaded parked an activity.
        val pending = activity ?: return
        val adId = resolveAdId()
        if (adId.isBlank()) return
        // A load result for another placement is ignored unless this loader's ad is ready anyway.
        if (placementId != adId && !XMediatorAds.rewarded.isReady(adId)) return
        // A parked activity that is finishing or destroyed cannot host the ad, so the show is
        // cancelled and its sink notified.
        if (pending.isFinishing || pending.isDestroyed) {
            cancelPendingShow("activity finished")
            return
        }
        // Posted so the show runs after the listener callback returns; showRewardedAd checks the
        // activity and readiness again at that point.
        handler.post { showRewardedAd(adId) }
    }

    private fun showRewardedAd(adId: String) {
        val pending = activity
        if (pending == null || pending.isFinishing || pending.isDestroyed) {
            cancelPendingShow("activity finished")
            return
        }
        if (!XMediatorInitializer.isXMediatorInitialized) {
            cancelPendingShow("Loomit not initialized")
            return
        }
        if (!XMediatorAds.rewarded.isReady(adId)) {
            cancelPendingShow("Ad is not ready after load")
            return
        }
        // Parked state is cleared before show, so later load callbacks, such as the reload from
        // onShowed, cannot show it a second time.
        activity = null
        pendingShowResult = null
        showRetryCount = 0
        XMediatorAds.rewarded.show(adId, pending, "rewarded-ad-space")
    }

    /**
     * loadingDialog is set to null on every path, even when dismiss throws or the dialog is
     * detached; off the main thread, dismissal is posted to the decor view.
     */
    private fun dismissLoadingDialog() {
        val dialog = loadingDialog ?: return
        try {
            val decorView = dialog.window?.decorView
            val isAttached = decorView?.isAttachedToWindow == true
            if (dialog.isShowing && isAttached) {
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    dialog.dismiss()
                } else {
                    decorView?.post { dismissDialogSafely(dialog) }
                }
            }
        } catch (_: Throwable) {
        } finally {
            loadingDialog = null
        }
    }

    /**
     * Showing state and attachment are checked again because they may change before the posted
     * action runs.
     */
    private fun dismissDialogSafely(dialog: Dialog) {
        try {
            if (!dialog.isShowing) return
            val decorView = dialog.window?.decorView ?: return
            if (!decorView.isAttachedToWindow) return
            dialog.dismiss()
        } catch (_: Throwable) {
        }
    }

    /**
     * Runs from the loading dialog: a missing SDK or id fires the fallback, a not-ready ad is
     * parked for showPendingAdWhenReady and loaded, and a ready ad is shown at once.
     */
    private fun showWhenLoaded(funBlock: MutableLiveData<Unit>?, activity: AppCompatActivity) {
        val adId = getAdId(context, adConfig.adId)
        if (!XMediatorInitializer.isXMediatorInitialized) {
            Log.d("XMediatorInitializer", "Loomit is not init yet for rewarded show")
            dismissLoadingDialog()
            this.funBlock = null
            funBlock?.value = Unit
            return
        }
        if (adId.isBlank()) {
            dismissLoadingDialog()
            this.funBlock = null
            funBlock?.value = Unit
            return
        }
        if (!XMediatorAds.rewarded.isReady(adId)) {
            printIt(adConfigManager.name() + "_" + adConfigManager.adConfig.adType + " Ad not ready: loading then show", "XMediatorInitializer")
            this.activity = activity
            pendingShowResult = funBlock
            if (!isLoading) loadRewardedAdX(adConfigManager, adConfig, onAdLoaded, onAdFailed)
            return
        }
        XMediatorAds.rewarded.show(adId, activity, "rewarded-ad-space")
    }

    private fun createAdAnalyticsTracker(): AdAnalyticsTracker {
        return AdAnalyticsTracker(
            adConfigManager.name()
        )
    }

    /**
     * Does nothing if a load result already cleared isLoading; otherwise it reports the failure
     * the same way onFailedToLoad does.
     */
    private fun onLoadTimeout() {
        if (!isLoading) return

        printIt(
            adConfigManager.name() + "_" + adConfigManager.adConfig.adType + " Rewarded load timeout - resetting loading state",
            "XMediatorInitializer",
        )
        isLoading = false
        dismissLoadingDialog()
        adAnalyticsTracker.trackAdLoadFailed()

        if (pendingShowResult != null) {
            cancelPendingShow("load timeout")
        } else {
            onAdFailed?.value = "Rewarded load timeout"
        }
    }

    /**
     * initLazy builds a new AdAnalyticsTracker named from the loader's adConfigManager on each
     * call, so the loader must have run loadRewardedAdX first.
     */
    companion object {
        /** The slot's analytics tracker, made on first use. */
        @JvmStatic
        fun initLazy(loader: RewardedAdLoaderX): AdAnalyticsTracker = loader.createAdAnalyticsTracker()
    }
}
