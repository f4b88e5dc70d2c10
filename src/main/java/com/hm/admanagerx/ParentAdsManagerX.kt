/*
 * Keeps one loader per slot name in a separate map for each ad format. A loader is created on the
 * slot's first load and looked up for show, check, reload and destroy calls. Each call turns the
 * app's plain callbacks into fresh MutableLiveData observed on the given lifecycle owner, so
 * callbacks run on the main thread and only while that owner is active. The Application must be
 * set, through setApplication or initMobileAds, before any loader is made, because every loader is
 * built with it rather than with an activity. The companion's small functions hand a reported
 * value straight to a callback.
 */
package com.hm.admanagerx

import app.ads.mobileAdsInitLambda

import android.app.Activity
import android.app.Application
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.weldedor.android.xmediator.core.api.InterstitialAds
import com.weldedor.android.xmediator.core.api.RewardedAds
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Keeps one loader per ad slot name and format, and turns the app's plain callbacks into the
 * LiveData the loaders report through, observed for as long as the given lifecycle lives.
 */
open class ParentAdsManagerX {
    /**
     * The application every loader is created with; null until setApplication runs.
     */
    private var app: Application? = null

    val application: Application?
        get() = app

    /**
     * Each map is keyed by slot name, and the slot's adType decides which map a call uses.
     */
    val appOpenAdLoaders = HashMap<String, AppOpenAdX>()
    val rewardedAdLoaders = HashMap<String, RewardedAdLoaderX>()
    val interAdLoaders = HashMap<String, InterAdLoaderX>()
    val nativeAdLoaders = HashMap<String, NativeAdLoaderX>()
    val bannerAdLoaders = HashMap<String, BannerAdsLoaderX>()

    fun setApplication(application: Application) {
        app = application
    }

    /**
     * The app-level part of the ad start (the mediation SDK itself starts from the first activity,
     * XMediatorInitializer): Mobile Ads initializes, and its answer marks the app level ready and
     * reports back on the main thread.
     */
    suspend fun initMobileAds(application: Application, onAdsSdkInitializeComplete: (() -> Unit)?) {
        // Stored first, so loaders made after this call find a context even before the SDK
        // answers.
        setApplication(application)
        mobileAdsInitLambda(application, onAdsSdkInitializeComplete)
    }

    /** Fetches and activates Remote Config; false when it fails or Firebase is not set up. */
    fun initFirebaseRemoteConfig(onComplete: ((Boolean) -> Unit)?) {
        // getInstance is the call that throws when no Firebase app has been initialized.
        try {
            FirebaseRemoteConfig.getInstance().fetchAndActivate()
                .addOnCompleteListener { task -> onComplete?.invoke(task.isSuccessful) }
        } catch (e: IllegalStateException) {
            printIt("Remote config unavailable: ${e.message}")
            onComplete?.invoke(false)
        }
    }

    /**
     * Fails with IllegalStateException and this message when a load runs before the application
     * was set.
     */
    private fun context() = checkNotNull(application) { "AdsManagerX.init(application) has not been called" }

    /** Loads a full-screen slot (app open, rewarded or interstitial, from its adType). */
    fun loadAdInternal(
        lifecycleOwner: LifecycleOwner,
        adConfigManager: AdConfigManager,
        onAdLoaded: (() -> Unit)?,
        onAdFailed: ((message: String) -> Unit)?,
        onAdRequestDenied: (() -> Unit)?
    ) {
        val adConfig = adConfigManager.adConfig
        // New LiveData are made on every call; observers on earlier ones stay until their owner is
        // destroyed, while the loader reports only to the newest ones.
        val failed = liveData(lifecycleOwner, onAdFailed)
        val denied = unitLiveData(lifecycleOwner, onAdRequestDenied)
        when (adConfig.adType) {
            // getOrPut makes the loader on the slot's first load and reuses it afterwards; an
            // adType that no branch matches makes no loader and reports nothing.
            APP_OPEN_AD -> appOpenAdLoaders.getOrPut(adConfigManager.name()) { AppOpenAdX(context()) }
                .loadAppOpenAdX(adConfigManager, adConfig, unitLiveData(lifecycleOwner, onAdLoaded), failed, denied)
            REWARDED_AD -> rewardedAdLoaders.getOrPut(adConfigManager.name()) { RewardedAdLoaderX(context()) }
                .loadRewardedAdX(adConfigManager, adConfig, liveData(lifecycleOwner, onAdLoaded?.let { f -> { _: RewardedAds -> f() } }), failed, denied)
            INTER_AD -> interAdLoaders.getOrPut(adConfigManager.name()) { InterAdLoaderX(context()) }
                .loadInterAdX(adConfigManager, adConfig, liveData(lifecycleOwner, onAdLoaded?.let { f -> { _: InterstitialAds -> f() } }), failed, denied)
        }
    }

    /** Loads a native or banner slot into [container]. */
    fun loadAdInternal(
        lifecycleOwner: LifecycleOwner,
        adConfigManager: AdConfigManager,
        container: ViewGroup?,
        onAdLoaded: (() -> Unit)?,
        onAdFailed: ((message: String) -> Unit)?,
        onAdClicked: (() -> Unit)?,
        onAdImpression: (() -> Unit)?,
        onAdRequestDenied: (() -> Unit)?
    ) {
        val adConfig = adConfigManager.adConfig
        val loaded = unitLiveData(lifecycleOwner, onAdLoaded)
        val failed = liveData(lifecycleOwner, onAdFailed)
        val clicked = unitLiveData(lifecycleOwner, onAdClicked)
        val impression = unitLiveData(lifecycleOwner, onAdImpression)
        val denied = unitLiveData(lifecycleOwner, onAdRequestDenied)
        // Formats other than native and banner are ignored here, and no callback fires.
        when (adConfig.adType) {
            NATIVE_AD -> nativeAdLoaders.getOrPut(adConfigManager.name()) { NativeAdLoaderX(context()) }
                .loadNativeAdX(adConfigManager, adConfig, container, loaded, failed, clicked, impression, denied)
            BANNER_AD -> bannerAdLoaders.getOrPut(adConfigManager.name()) { BannerAdsLoaderX(context()) }
                .loadBannerAdX(adConfigManager, adConfig, container, loaded, failed, clicked, impression, denied)
        }
    }

    /** Shows a full-screen slot; [funBlock] runs when no ad is shown. */
    fun showAdInternal(
        activity: AppCompatActivity,
        adConfigManager: AdConfigManager,
        onAdShow: (() -> Unit)?,
        onAdClose: (() -> Unit)?,
        onAdClicked: (() -> Unit)?,
        onAdImpression: (() -> Unit)?,
        onUserEarnedRewarded: ((rewardItem: RewardItem) -> Unit)?,
        onLoadingShowHide: ((isLoading: Boolean) -> Unit)?,
        funBlock: (() -> Unit)?
    ) {
        // These observe on the activity, so they follow the screen showing the ad rather than the
        // one that loaded it.
        val show = unitLiveData(activity, onAdShow)
        val close = unitLiveData(activity, onAdClose)
        val clicked = unitLiveData(activity, onAdClicked)
        val impression = unitLiveData(activity, onAdImpression)
        val loading = liveData(activity, onLoadingShowHide)
        val fallback = unitLiveData(activity, funBlock)
        val name = adConfigManager.name()
        when (adConfigManager.adConfig.adType) {
            // With no loader for the slot, because it was never loaded or was destroyed, the
            // fallback is invoked directly, without the LiveData.
            APP_OPEN_AD -> appOpenAdLoaders[name]?.showAd(activity, close, show, clicked, impression, loading, fallback)
                ?: funBlock?.invoke()
            REWARDED_AD -> rewardedAdLoaders[name]?.showAd(
                activity, close, show, clicked, impression, liveData(activity, onUserEarnedRewarded), loading, fallback
            ) ?: funBlock?.invoke()
            INTER_AD -> interAdLoaders[name]?.showAd(activity, close, show, clicked, impression, loading, fallback)
                ?: funBlock?.invoke()
            else -> funBlock?.invoke()
        }
    }

    fun showNativeInContainer(adConfigManager: AdConfigManager, container: ViewGroup?) {
        // Does nothing when the slot was never loaded.
        nativeAdLoaders[adConfigManager.name()]?.showNativeAd(container)
    }

    /**
     * False for a slot with no loader yet and for any adType not listed.
     */
    fun isLoaded(adConfigManager: AdConfigManager): Boolean {
        val name = adConfigManager.name()
        return when (adConfigManager.adConfig.adType) {
            APP_OPEN_AD -> appOpenAdLoaders[name]?.isAdLoaded() == true
            REWARDED_AD -> rewardedAdLoaders[name]?.isAdLoaded() == true
            INTER_AD -> interAdLoaders[name]?.isAdLoaded() == true
            NATIVE_AD -> nativeAdLoaders[name]?.isAdLoaded() == true
            BANNER_AD -> bannerAdLoaders[name]?.isAdLoaded() == true
            else -> false
        }
    }

    fun reloadAd(adConfigManager: AdConfigManager) {
        val name = adConfigManager.name()
        // Banner slots are not reloaded here; a banner reloads through another loadAdInternal
        // call.
        when (adConfigManager.adConfig.adType) {
            APP_OPEN_AD -> appOpenAdLoaders[name]?.reloadAd()
            REWARDED_AD -> rewardedAdLoaders[name]?.reloadAd()
            INTER_AD -> interAdLoaders[name]?.reloadAd()
            NATIVE_AD -> nativeAdLoaders[name]?.reloadAd()
        }
    }

    fun destroyAd(adConfigManager: AdConfigManager) {
        val name = adConfigManager.name()
        when (adConfigManager.adConfig.adType) {
            APP_OPEN_AD -> appOpenAdLoaders.remove(name)?.destroyAd()
            // A rewarded loader is only removed from the map; no destroy method is called on it.
            REWARDED_AD -> rewardedAdLoaders.remove(name)
            INTER_AD -> interAdLoaders.remove(name)?.destroyAd()
            NATIVE_AD -> nativeAdLoaders.remove(name)?.destroyNative()
            BANNER_AD -> bannerAdLoaders.remove(name)?.destroyAd()
        }
    }

    /** Drops every loader, taking banners and natives off screen (used when the user goes premium). */
    fun destroyAllAds() {
        // Loaders are destroyed before their maps are cleared; rewarded loaders are only dropped.
        appOpenAdLoaders.values.forEach { it.destroyAd() }
        interAdLoaders.values.forEach { it.destroyAd() }
        nativeAdLoaders.values.forEach { it.destroyNative() }
        bannerAdLoaders.values.forEach { it.destroyAd() }
        appOpenAdLoaders.clear()
        rewardedAdLoaders.clear()
        interAdLoaders.clear()
        nativeAdLoaders.clear()
        bannerAdLoaders.clear()
    }

    private fun unitLiveData(owner: LifecycleOwner, callback: (() -> Unit)?): MutableLiveData<Unit>? =
        liveData(owner, callback?.let { f -> { _: Unit -> f() } })

    /**
     * A null callback gives a null LiveData, which loaders skip through their ?. calls. Values set
     * while the owner is stopped reach the callback when it starts again, and only the latest of
     * them; after the owner is destroyed, nothing is delivered.
     */
    private fun <T> liveData(owner: LifecycleOwner, callback: ((T) -> Unit)?): MutableLiveData<T>? {
        if (callback == null) return null
        // observe must run on the main thread, so every loadAdInternal and showAdInternal call
        // must too.
        return MutableLiveData<T>().also { data -> data.observe(owner) { value -> callback(value) } }
    }

    /**
     * Each overload passes the value on unchanged and drops the callback's result; they differ
     * only in the value's type.
     */
    companion object {
        /** The observers that hand a loader's reported value on to the app's callback. */
        @JvmStatic
        fun a(function: Function1<in String, Any?>, value: String) {
            function(value)
        }

        @JvmStatic
        fun b(function: Function1<in String, Any?>, value: String) {
            function(value)
        }

        @JvmStatic
        fun c(function: Function1<in String, Any?>, value: String) {
            function(value)
        }

        @JvmStatic
        fun d(function: Function1<in String, Any?>, value: String) {
            function(value)
        }

        @JvmStatic
        fun e(function: Function1<in String, Any?>, value: String) {
            function(value)
        }

        @JvmStatic
        fun a(function: Function1<in Boolean, Any?>, value: Boolean) {
            function(value)
        }

        @JvmStatic
        fun b(function: Function1<in Boolean, Any?>, value: Boolean) {
            function(value)
        }

        @JvmStatic
        fun c(function: Function1<in Boolean, Any?>, value: Boolean) {
            function(value)
        }

        @JvmStatic
        fun a(function: Function1<in RewardItem, Any?>, value: RewardItem) {
            function(value)
        }

        @JvmStatic
        fun f(function: Function1<in Any?, Any?>, value: Any?) {
            function(value)
        }

        /** Once the slot's ad is loaded: puts the ad's view (if one is held) into [container], then runs [action]. */
        @JvmStatic
        fun a(container: ViewGroup, action: Function0<Unit>, adView: Ref.ObjectRef<Any?>, value: Unit) {
            // Anything in adView other than a View is skipped, but action still runs.
            val view = adView.element as? View
            if (view != null) {
                (view.parent as? ViewGroup)?.removeView(view)
                // The container is emptied so it holds only this view, which was first taken from
                // any earlier parent, since a view can have just one.
                container.removeAllViews()
                container.addView(view)
            }
            action()
        }
    }
}
