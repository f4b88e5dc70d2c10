/*
 * Manages one app-open ad placement through the XMediator SDK. loadAppOpenAdX stores the config
 * and LiveData callbacks, runs the gate checks, starts a load and registers a load listener once.
 * showAd applies the same gates plus a show counter, then opens a loading screen whose block calls
 * showAppOpenAdIfReady, which registers a show listener once and shows the ad. For app-level
 * configs, a process lifecycle observer runs appOpenOnStartLambda each time the app returns to the
 * foreground, and activity callbacks track the current activity. loadAppOpenAdX must run first,
 * because adConfig and adConfigManager are lateinit and most other methods read them.
 */
@file:JvmName("AppOpenAdXKt")
@file:JvmMultifileClass

package com.hm.admanagerx

import ads.AppTrack
import ads.EventLogger
import ads.LogEvent
import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.os.Bundle
import android.os.Looper
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ProcessLifecycleOwner
import com.talnevia.elysiumsdk.tracker.AdAnalyticsMapper
import com.talnevia.elysiumsdk.tracker.AdImpressionEventParams
import com.talnevia.elysiumsdk.tracker.TalneviaEventTracker
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.LoadError
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.api.entities.ShowError
import com.google.android.gms.ads.AdActivity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.hm.admanagerx.utility.XMediatorInitializer
import com.tiktok.appevents.base.EventName
import com.weldedor.android.xmediator.core.api.AppOpenAds
import com.weldedor.android.xmediator.core.api.XMediatorAds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * The context is the Application, and the activity lifecycle callbacks are registered on it. The
 * placement id for every load, readiness check and show comes from the app_open_ad string
 * resource.
 */
class AppOpenAdX(var context: Application) {

    private val TAG = "XMediatorInitializer"

    /**
     * Starts at 1 and rises by one per shown ad, but only when a session limit is set. Example:
     * with a limit of 2, the first and second ads pass (count 1, then 2), and after the second
     * show the count is 3, so checkAdState denies.
     */
    private var sessionAdCount = 1L
    /**
     * Written by the activity callbacks and read by appOpenOnStartLambda to choose where to show
     * the ad.
     */
    private var currentActivity: Activity? = null
    var isShowingAd: Boolean = false
    /**
     * Counts denied show attempts. It is reset to 0 when an ad shows or fails to show, so the
     * frequency gate in showAd starts over.
     */
    var adShowCount = 0L
    private var isLoadingAd: Boolean = false
    /**
     * Cleared on each successful load.
     */
    var isReloadAdRequestFailed = false

    /**
     * Each of these LiveData slots is overwritten by every loadAppOpenAdX or showAd call. The
     * listeners fire whichever LiveData is stored when the callback arrives.
     */
    var onAdClose: MutableLiveData<Unit>? = null
    var onAdShow: MutableLiveData<Unit>? = null
    private var onAdLoaded: MutableLiveData<Unit>? = null
    private var onAdFailed: MutableLiveData<String>? = null
    private var onAdClicked: MutableLiveData<Unit>? = null
    private var onAdImpression: MutableLiveData<Unit>? = null
    private var onLoadingShowHide: MutableLiveData<Boolean>? = null
    private var funBlock: MutableLiveData<Unit>? = null

    /**
     * Reading these before loadAppOpenAdX has run throws UninitializedPropertyAccessException.
     */
    private lateinit var adConfig: AdConfig
    lateinit var adConfigManager: AdConfigManager
        private set
    val logEventManager by lazy { EventLogger() }
    /**
     * Set by showAd. Cleared by dismissDialog and whenever any activity is destroyed.
     */
    private var loadingDialog: Dialog? = null
    /**
     * Both listeners are created once and kept here so destroyAd can remove them from the shared
     * XMediatorAds.appOpen.
     */
    private var showListener: AppOpenAds.Listener? = null
    private var loadListener: AppOpenAds.Listener? = null
    private var activityCallbacks: Application.ActivityLifecycleCallbacks? = null
    private var mAppOpenAd: AppOpenAds? = null

    /**
     * Added only for app-level configs. Only onStart does any work.
     */
    private val defaultLifecycleObserver = object : DefaultLifecycleObserver {
        override fun onStart(owner: LifecycleOwner) {
            super.onStart(owner)
            // The process onStart fires when the app returns to the foreground. The on-start check
            // shows the ad's loading screen, so it runs on the main thread.
            CoroutineScope(Dispatchers.Main).launch { appOpenOnStartLambda() }
        }

        override fun onStop(owner: LifecycleOwner) {
            super.onStop(owner)
        }

        override fun onResume(owner: LifecycleOwner) {
            super.onResume(owner)
        }

        override fun onPause(owner: LifecycleOwner) {
            super.onPause(owner)
        }

        override fun onCreate(owner: LifecycleOwner) {
            super.onCreate(owner)
        }

        override fun onDestroy(owner: LifecycleOwner) {
            super.onDestroy(owner)
        }
    }

    /**
     * Google Mobile Ads full-screen callback. It keeps the same shared state as the XMediator show
     * listener: isShowingAd, adShowCount, sessionAdCount and the LiveData slots.
     */
    val appOpenAdCallback = object : FullScreenContentCallback() {
        override fun onAdDismissedFullScreenContent() {
            // Only non-app-level configs report the full-screen state through isInterAdShow.
            if (adConfig.isAppOpenAdAppLevel().not()) {
                isInterAdShow(context, false)
            }
            isShowingAd = false
            printIt(
                "${adConfigManager.name()}_${adConfigManager.adConfig.getAdType()} Ad dismissed",
                TAG
            )
            onAdClose?.value = Unit
            dismissDialog()
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            isShowingAd = false
            printIt(
                "${adConfigManager.name()}_${adConfigManager.adConfig.getAdType()} Ad failed to show ${adError.message}",
                TAG
            )
            // Dropping the ad reference and resetting the counter restarts the frequency gate in
            // showAd from zero.
            mAppOpenAd = null
            adShowCount = 0
            dismissDialog()
        }

        override fun onAdShowedFullScreenContent() {
            // Called when ad is shown.
            sendLogs(context, "${adConfigManager.name()}_${adConfigManager.adConfig.getAdType()}_show")
            if (adConfig.isAppOpenAdAppLevel().not()) {
                isInterAdShow(context, true)
            }
            isShowingAd = true
            mAppOpenAd = null
            adShowCount = 0L
            onAdShow?.value = Unit
            // Either flag triggers exactly one reload. The first matching branch wins.
            when {
                adConfig.isAdLoadAgain() -> {
                    reloadAd()
                }

                adConfig.isAppOpenAdAppLevel() -> {
                    reloadAd()
                }
            }

            // sessionAdCount only advances when a session limit exists, so a limit of 0 never
            // stops ads.
            if (adConfig.getFullScreenAdSessionCount() > 0) {
                sessionAdCount += 1
            }
        }

        override fun onAdImpression() {
            sendLogs(context, "${adConfigManager.name()}_${adConfigManager.adConfig.getAdType()}_impression")
            onAdImpression?.value = Unit
            AppTrack.trackEvent(context, EventName.IN_APP_AD_IMPR)
            AppTrack.trackMetaEvent("AdImpression")
            logEventManager.logEvent(LogEvent.AdImpression)
        }

        override fun onAdClicked() {
            sendLogs(context, "${adConfigManager.name()}_${adConfigManager.adConfig.getAdType()}_clicked")
            onAdClicked?.value = Unit
            AppTrack.trackEvent(context, EventName.IN_APP_AD_CLICK)
            AppTrack.trackMetaEvent("AdClick")
        }
    }

    /**
     * Dismisses only a dialog that is both showing and attached. Off the main thread, the dismiss
     * is posted to the dialog's decor view. return@runCatching exits only the lambda, so the field
     * is still cleared even when nothing was dismissed. Any exception from the window state is
     * swallowed.
     */
    fun dismissDialog() {
        val dialog = loadingDialog ?: return

        runCatching {
            val decorView = dialog.window?.decorView
            val isAttached = decorView?.isAttachedToWindow == true

            if (!dialog.isShowing || !isAttached) return@runCatching

            if (Looper.myLooper() == Looper.getMainLooper()) {
                dialog.dismiss()
            } else {
                decorView?.post { dismissDialogSafely(dialog) }
            }
        }

        loadingDialog = null
    }

    /**
     * The lifecycle observer and activity callbacks are removed only for app-level configs,
     * matching where loadAppOpenAdX adds them. Both listeners are nulled so a later load or show
     * registers new ones.
     */
    fun destroyAd() {
        if (adConfig.isAppOpenAdAppLevel()) {
            removeLifecycleObserver()
            activityCallbacks?.let { context.unregisterActivityLifecycleCallbacks(it) }
            activityCallbacks = null
        }
        loadListener?.let { XMediatorAds.appOpen.removeListener(it) }
        loadListener = null
        showListener?.let { XMediatorAds.appOpen.removeListener(it) }
        showListener = null
    }

    /**
     * Asks the SDK directly whether the placement is ready. It does not look at mAppOpenAd.
     */
    fun isAdLoaded(): Boolean {
        return XMediatorAds.appOpen.isReady(context.getString(R.string.app_open_ad))
    }

    /**
     * The first matching branch wins, so being offline is reported before premium status and the
     * other gates. The load path passes null, so the AdActivity branch only affects showAd.
     */
    private fun checkAdState(activity: Activity?): AdCheckResult {
        return when {
            !isOnline(context) -> AdCheckResult.Offline
            isPremium(context) -> AdCheckResult.PremiumUser
            !adConfig.isAdShow() -> AdCheckResult.AdsDisabled
            isLoadingAd -> AdCheckResult.AdLoading
            // A session count of 0 means there is no session limit
            sessionAdCount > adConfig.getFullScreenAdSessionCount() && adConfig.getFullScreenAdSessionCount() != 0L -> AdCheckResult.AdSessionLimitReached
            activity is AdActivity -> AdCheckResult.AdsDisabled
            else -> AdCheckResult.ReadyToGo
        }
    }

    /**
     * Overwrites the stored config, manager and load callbacks on every call, reloads included.
     * onAdRequestDenied is not stored, so only the caller of this call hears about a denial.
     */
    fun loadAppOpenAdX(
        adConfigManager: AdConfigManager,
        adConfig: AdConfig,
        onAdLoaded: MutableLiveData<Unit>? = null,
        onAdFailed: MutableLiveData<String>? = null,
        onAdRequestDenied: MutableLiveData<Unit>? = null
    ) {
        this.adConfigManager = adConfigManager
        this.adConfig = adConfig
        this.onAdLoaded = onAdLoaded
        this.onAdFailed = onAdFailed

        var adCheckResult = checkAdState(null)
        if (adCheckResult == AdCheckResult.ReadyToGo) {
            // Loads have two extra gates. A ready ad is never reloaded. When load-on-count is
            // above 0, a load proceeds only when adShowCount equals it exactly: with a
            // load-on-count of 2, counts 0, 1 and 3 are denied and 2 passes. The AdLoadOnCount
            // result carries getFullScreenAdCount and is only printed.
            adCheckResult = when {
                isAdLoaded() -> AdCheckResult.AdAlreadyLoaded
                adConfig.getFullScreenAdLoadOnCount() > 0 && adShowCount != adConfig.getFullScreenAdLoadOnCount() ->
                    AdCheckResult.AdLoadOnCount(adConfig.getFullScreenAdCount())
                else -> AdCheckResult.ReadyToGo
            }
        }

        // Every denial returns before the request is logged or the lifecycle hooks are registered.
        if (adCheckResult != AdCheckResult.ReadyToGo) {
            onAdRequestDenied?.value = Unit
            printIt("${adConfigManager.name()}_${adConfigManager.adConfig.getAdType()} $adCheckResult", TAG)
            return
        }

        sendLogs(context, "${adConfigManager.name()}_${adConfigManager.adConfig.getAdType()}_request")
        if (XMediatorInitializer.isXMediatorInitialized) {
            // Stays true until onLoaded or onFailedToLoad. In the meantime checkAdState reports
            // AdLoading, which blocks both new loads and shows.
            isLoadingAd = true
            XMediatorAds.appOpen.load(context.resources.getString(R.string.app_open_ad))
            // The listener is created on the first load only, and later loads reuse it. It reads
            // adConfigManager through this@AppOpenAdX, so it always logs the latest manager.
            if (loadListener == null) loadListener = object : AppOpenAds.Listener {
                override fun onLoaded(placementId: String, loadResult: LoadResult) {
                    sendLogs(context, "${this@AppOpenAdX.adConfigManager.name()}_${this@AppOpenAdX.adConfigManager.adConfig.getAdType()}_loaded")
                    mAppOpenAd = null
                    // mAppOpenAd holds the shared SDK object as a loaded marker. It is nulled
                    // again when an ad shows or fails to show.
                    mAppOpenAd = XMediatorAds.appOpen
                    isLoadingAd = false
                    this@AppOpenAdX.onAdLoaded?.value = Unit
                    isReloadAdRequestFailed = false
                }

                // Clearing isLoadingAd lets checkAdState pass again, so the next load or show is
                // not blocked by this failed request.
                override fun onFailedToLoad(placementId: String, loadError: LoadError, loadResult: LoadResult?) {
                    isLoadingAd = false
                    this@AppOpenAdX.onAdFailed?.value = loadError.toString()
                }

                override fun onFailedToShow(placementId: String, showError: ShowError) {
                    TalneviaEventTracker.trackAdImpressionFailed(
                        AdAnalyticsMapper.fromFailedLoad(
                            placementId,
                            AdImpressionEventParams.AdFormat.APP_OPEN,
                            "App-Open",
                            "SHOW_FAILED",
                            showError.message
                        ),
                        context
                    )
                }

                override fun onClicked(placementId: String) = Unit
                override fun onShowed(placementId: String) = Unit
                override fun onDismissed(placementId: String) = Unit

                override fun onImpression(placementId: String, impressionData: ImpressionData) {
                    TalneviaEventTracker.trackAdImpression(
                        AdAnalyticsMapper.fromPaidEvent(
                            placementId,
                            AdImpressionEventParams.AdFormat.APP_OPEN,
                            impressionData.placementId,
                            impressionData.adNetwork,
                            impressionData.revenue,
                            impressionData.mediation
                        ),
                        context
                    )
                }
            }.also { XMediatorAds.appOpen.addListener(it) }
        } else {
            // When the SDK is not initialized, no request is made and the loading flag stays
            // false. The app-level hooks below are still registered.
            Log.e(TAG, "loomit not init 5")
            isLoadingAd = false
        }

        // This runs on every app-level load. The observer is always the same object, and the
        // activity callbacks are created only while the field is null.
        if (adConfig.isAppOpenAdAppLevel()) {
            ProcessLifecycleOwner.get().lifecycle.addObserver(defaultLifecycleObserver)
            if (activityCallbacks == null) activityCallbacks = object : Application.ActivityLifecycleCallbacks {
                override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                    currentActivity = activity
                }

                override fun onActivityStarted(activity: Activity) {
                    // While an ad is showing, a newly started activity is not recorded.
                    // onActivityResumed still records every activity, including the ad's own, and
                    // the on-start path rejects an AdActivity.
                    if (!isShowingAd) {
                        currentActivity = activity
                    }
                }

                override fun onActivityResumed(activity: Activity) {
                    currentActivity = activity
                }

                override fun onActivityPaused(activity: Activity) = Unit
                override fun onActivityStopped(activity: Activity) = Unit
                override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
                // Any destroyed activity drops the dialog reference without dismissing the dialog.
                override fun onActivityDestroyed(activity: Activity) {
                    loadingDialog = null
                }
            }.also { context.registerActivityLifecycleCallbacks(it) }
        }
    }

    /**
     * Reuses the stored manager, config and load callbacks, so loadAppOpenAdX must have run
     * before. No denial LiveData is passed, so a denied reload is only logged.
     */
    fun reloadAd() {
        loadAppOpenAdX(adConfigManager, adConfig, onAdLoaded, onAdFailed)
    }

    fun removeLifecycleObserver() {
        ProcessLifecycleOwner.get().lifecycle.removeObserver(defaultLifecycleObserver)
    }

    /**
     * An open loading dialog makes the call return before any callback is replaced. Every other
     * early exit posts funBlock, so the caller can continue its flow. The checks run in order:
     * shared state, then the frequency counter, then the activity type.
     */
    fun showAd(
        activity: Activity?,
        onAdClose: MutableLiveData<Unit>? = null,
        onAdShow: MutableLiveData<Unit>? = null,
        onAdClicked: MutableLiveData<Unit>? = null,
        onAdImpression: MutableLiveData<Unit>? = null,
        onLoadingShowHide: MutableLiveData<Boolean>? = null,
        funBlock: MutableLiveData<Unit>? = null
    ) {
        if (loadingDialog?.isShowing == true) return

        this.onAdClose = onAdClose
        this.onAdShow = onAdShow
        this.onAdClicked = onAdClicked
        this.onAdImpression = onAdImpression
        this.onLoadingShowHide = onLoadingShowHide
        this.funBlock = funBlock

        // checkInterAdShow here only feeds the log line. It does not gate the show.
        Log.i(
            TAG,
            "showAd: AppOpen checkAppOpenAdShow->${checkAdState(activity)} isShowingAd->$isShowingAd checkInterAdShow->${checkInterAdShow(context)}"
        )

        if (checkAdState(activity) != AdCheckResult.ReadyToGo) {
            funBlock?.value = Unit
            return
        }

        // The show proceeds only after getFullScreenAdCount denied attempts. Example: with a count
        // of 2, attempts at adShowCount 0 and 1 are denied and raise it to 1 and 2, and the third
        // attempt shows.
        if (adShowCount < adConfig.getFullScreenAdCount()) {
            printIt("${adConfigManager.name()}_${adConfigManager.adConfig.getAdType()} Ad show denied: current count is $adShowCount")
            // Checked before the increment, so the reload sees the same count that loadAppOpenAdX
            // compares. Example: load-on-count 1 and show count 3. At adShowCount 1 with no ad
            // ready, reloadAd runs and the load gate passes because 1 equals 1.
            if (isAdLoaded().not() && adConfig.getFullScreenAdLoadOnCount() > 0 && adShowCount == adConfig.getFullScreenAdLoadOnCount()) {
                reloadAd()
            }
            adShowCount++
            funBlock?.value = Unit
            return
        }

        // Only an AppCompatActivity can host the loading screen. Any other activity, or null,
        // skips the ad.
        if (activity == null || activity !is AppCompatActivity) {
            funBlock?.value = Unit
            return
        }

        // Set before the loading screen appears, so the on-start path and the activity callbacks
        // treat the ad as showing. The not-ready, dismiss and failure paths set it back to false.
        isShowingAd = true
        // The block passed here is what calls showAppOpenAdIfReady. The last lambda forwards the
        // loading screen's visibility flag to onLoadingShowHide.
        loadingDialog = showLoadingBeforeAd(
            adConfig,
            isAdLoaded(),
            activity,
            adConfig.getFullScreenAdLoadingLayout(),
            {
                activity.showAppOpenAdIfReady(this@AppOpenAdX, onAdShow, onAdClose, onAdImpression, onAdClicked)
            },
            { isShow -> onLoadingShowHide?.value = isShow }
        )
    }

    /**
     * Collects the stored config flow mapped through getAppOpenAd and runs the check for every
     * emission. The local adConfig shadows the field for these checks, while showAd still uses the
     * field.
     */
    private suspend fun appOpenOnStartLambda() {
        AdDataStoreHelper(context).getAdMobAnalyticData().map(getAppOpenAd).collect { adConfig ->
            if (adConfig.isAdShow().not()) {
                return@collect
            }

            val logKey = "${adConfig.getAdName()}_${adConfig.getAdType()}_on_resume"
            // The on-resume counter is keyed by ad name and type, so each ad and type pair counts
            // separately.
            val canShowAd = getOnResumeIdCount(logKey) < adConfig.getFullScreenAdCount()

            if (!canShowAd) {
                printIt("${adConfig.getAdName()}_${adConfig.getAdType()} Ad on resume denied: current count is ${adConfig.getFullScreenAdCount()}")
                incrementOnResumeIdCount(logKey)
            }

            // Skips the show when an ad is already up, when no activity has been seen yet, or when
            // the tracked activity is the ad's own screen.
            if (isShowingAd || currentActivity == null || currentActivity is AdActivity) {
                printIt("${adConfig.getAdName()}_${adConfig.getAdType()} : OnResume code failed")
                return@collect
            }

            Log.i(TAG, "showAd: AppOpen ${currentActivity?.localClassName} ${currentActivity is AdActivity}")
            // Passes the stored onAdShow and onAdClose, so the LiveData from the last showAd call
            // keep receiving events. The other slots are replaced with null.
            showAd(currentActivity, onAdShow = onAdShow, onAdClose = onAdClose)
            sendLogs(context, "${adConfig.getAdName()}_${adConfig.getAdType()}_call")
        }
    }

    /**
     * Called with this instance as appOpenAdX. When the SDK is not initialized or the ad is not
     * ready, it only clears isShowingAd so later attempts are not blocked. The loading dialog is
     * left as it is.
     */
    private fun Activity.showAppOpenAdIfReady(
        appOpenAdX: AppOpenAdX,
        onAdShow: MutableLiveData<Unit>?,
        onAdClose: MutableLiveData<Unit>?,
        onAdImpression: MutableLiveData<Unit>?,
        onAdClicked: MutableLiveData<Unit>?
    ) {
        if (XMediatorInitializer.isXMediatorInitialized) {
            if (XMediatorAds.appOpen.isReady(getString(R.string.app_open_ad))) {
                // The show listener is registered only once per instance. Its callbacks read the
                // LiveData most recently stored by showAd.
                if (appOpenAdX.showListener == null) {
                    appOpenAdX.showListener = object : AppOpenAds.Listener {
                        override fun onClicked(placementId: String) {
                            appOpenAdX.onAdClicked?.value = Unit
                            AppTrack.trackEvent(appOpenAdX.context, EventName.IN_APP_AD_CLICK)
                            AppTrack.trackMetaEvent("AdClick")
                        }

                        override fun onLoaded(placementId: String, loadResult: LoadResult) = Unit

                        // Reloads when either load-again or app-level is set, matching the reload
                        // rule in appOpenAdCallback.
                        override fun onDismissed(placementId: String) {
                            appOpenAdX.isShowingAd = false
                            appOpenAdX.onAdClose?.value = Unit
                            if (appOpenAdX.adConfig.isAdLoadAgain() || appOpenAdX.adConfig.isAppOpenAdAppLevel()) {
                                appOpenAdX.reloadAd()
                            }
                        }

                        // Resetting adShowCount restarts the frequency gate, the same as a failure
                        // in appOpenAdCallback.
                        override fun onFailedToShow(placementId: String, showError: ShowError) {
                            appOpenAdX.isShowingAd = false
                            appOpenAdX.mAppOpenAd = null
                            appOpenAdX.adShowCount = 0
                            TalneviaEventTracker.trackAdImpressionFailed(
                                AdAnalyticsMapper.fromFailedLoad(
                                    placementId,
                                    AdImpressionEventParams.AdFormat.APP_OPEN,
                                    "App-Open",
                                    "SHOW_FAILED",
                                    showError.message
                                ),
                                appOpenAdX.context
                            )
                        }

                        override fun onImpression(placementId: String, impressionData: ImpressionData) {
                            appOpenAdX.onAdImpression?.value = Unit
                            AppTrack.trackEvent(appOpenAdX.context, EventName.IN_APP_AD_IMPR)
                            AppTrack.trackMetaEvent("AdImpression")
                            TalneviaEventTracker.trackAdImpression(
                                AdAnalyticsMapper.fromPaidEvent(
                                    placementId,
                                    AdImpressionEventParams.AdFormat.APP_OPEN,
                                    impressionData.placementId,
                                    impressionData.adNetwork,
                                    impressionData.revenue,
                                    impressionData.mediation
                                ),
                                appOpenAdX.context
                            )
                            appOpenAdX.logEventManager.logEvent(LogEvent.AdImpression)
                        }

                        // Uses the same counter rules as appOpenAdCallback: the show count returns
                        // to 0, and sessionAdCount advances only when a session limit exists.
                        override fun onShowed(placementId: String) {
                            appOpenAdX.isShowingAd = true
                            appOpenAdX.adShowCount = 0L
                            if (appOpenAdX.adConfig.getFullScreenAdSessionCount() > 0) {
                                appOpenAdX.sessionAdCount += 1
                            }
                            appOpenAdX.onAdShow?.value = Unit
                            sendLogs(
                                appOpenAdX.context,
                                "${appOpenAdX.adConfigManager.name()}_${appOpenAdX.adConfigManager.adConfig.getAdType()}_show"
                            )
                        }
                    }
                    XMediatorAds.appOpen.addListener(appOpenAdX.showListener!!)
                }

                // Shows the ad from this activity, using the same placement id that load and
                // isReady use.
                XMediatorAds.appOpen.show(getString(R.string.app_open_ad), this, "app-open-ad-space")
            } else {
                appOpenAdX.isShowingAd = false
            }
        } else {
            Log.e(TAG, "loomit not init")
            appOpenAdX.isShowingAd = false
        }
    }

    /**
     * Runs later on the main thread, so it checks again whether the dialog is still showing and
     * attached. The dialog may have closed between the post and this call. runCatching is inline,
     * so return leaves this method.
     */
    private fun dismissDialogSafely(dialog: Dialog) {
        runCatching {
            if (!dialog.isShowing) return
            val decorView = dialog.window?.decorView ?: return
            val isAttached = decorView.isAttachedToWindow
            if (isAttached) {
                dialog.dismiss()
            }
        }
    }
}
