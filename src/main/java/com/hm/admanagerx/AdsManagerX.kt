/*
 * Offers one entry point for loading, showing, checking, reloading and destroying app open,
 * rewarded, interstitial, native and banner ads, each keyed by the name() of an AdConfigManager.
 * Load calls write a type string into the config's adConfig and hand off to the inherited
 * loadAdInternal. Most later calls look the name up in the inherited per-type loader maps, prefer
 * the config held by the stored loader, and fall back to the caller's object when none is found,
 * so they run even before a load. Native and banner calls branch on that type string, so a config
 * loaded as one kind can be shown, checked or destroyed through the other's methods. init must run
 * first so the inherited code has the Application.
 */
package com.hm.admanagerx

import android.app.Activity
import android.app.Application
import android.util.Log
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.ads.rewarded.RewardItem
import com.weldedor.android.xmediator.core.api.XMediatorAds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Being a Kotlin object, it is one process-wide instance, so the loader maps it inherits and the
 * flag it holds are shared by every caller.
 */
object AdsManagerX : ParentAdsManagerX() {

    /**
     * Set to true at once when app-level initialization is skipped; when initialization runs, this
     * object only resets it to false, and any later change is left to the code it launches.
     */
    var isAppLevelAdsInitializationSuccess: Boolean = false

    /**
     * Sets the application and, when requested, initializes the ads SDK in the background.
     * @param application Application
     */
    fun init(
        application: Application,
        isAppLevelAdsInitialization : Boolean = true,
        onAdsSdkInitializeComplete: (() -> Unit)? = null
    ): AdsManagerX {
        // The Application is stored before anything else so that the background initialization and
        // later loads can reach it.
        setApplication(application)
        // Resetting here means a repeated init reports not initialized until the new run decides
        // otherwise.
        isAppLevelAdsInitializationSuccess = false
        if (isAppLevelAdsInitialization){
            // A fresh scope on the IO dispatcher keeps SDK initialization off the calling thread;
            // init returns before that work finishes, and the completion callback is handed on to
            // initMobileAds.
            CoroutineScope(Dispatchers.IO).launch {
                initMobileAds(application,onAdsSdkInitializeComplete)
            }
        }else{
            isAppLevelAdsInitializationSuccess = true
        }
        // Returning the object lets further calls be chained onto init.
        return this
    }

    fun loadFirebaseRemoteConfig(onComplete: ((Boolean) -> Unit)? = null) {
        initFirebaseRemoteConfig(onComplete)
    }

    fun loadAppOpenAd(
        lifecycleOwner: LifecycleOwner,
        adConfigManager: AdConfigManager,
        onAdLoaded: (() -> Unit)? = null,
        onAdFailed: ((message: String) -> Unit)? = null,
        onAdRequestDenied: (() -> Unit)? = null
    ) {
        // The type is written into the caller's config object itself, so a config passed to two
        // different load methods keeps only the last type set; the native and banner show, check
        // and destroy calls read this value to pick a branch.
        adConfigManager.adConfig.adType = "app_open"
        loadAdInternal(lifecycleOwner,adConfigManager, onAdLoaded, onAdFailed, onAdRequestDenied)
    }

    fun loadRewardedAd(
        lifecycleOwner: LifecycleOwner,
        adConfigManager: AdConfigManager,
        onAdLoaded: (() -> Unit)? = null,
        onAdFailed: ((message: String) -> Unit)? = null,
        onAdRequestDenied: (() -> Unit)? = null
    ) {
        adConfigManager.adConfig.adType = "rewarded"
        loadAdInternal(lifecycleOwner,adConfigManager,onAdLoaded,onAdFailed,onAdRequestDenied)
    }

    fun loadInterAd(
        lifecycleOwner: LifecycleOwner,
        adConfigManager: AdConfigManager,
        onAdLoaded: (() -> Unit)? = null,
        onAdFailed: ((message: String) -> Unit)? = null,
        onAdRequestDenied: (() -> Unit)? = null
    ) {
        adConfigManager.adConfig.adType = "inter"
        loadAdInternal(lifecycleOwner, adConfigManager, onAdLoaded, onAdFailed, onAdRequestDenied)
    }

    fun loadNativeAd(
        lifecycleOwner: LifecycleOwner,
        adConfigManager: AdConfigManager,
        bannerAdContainer: ViewGroup?,
        onAdLoaded: (() -> Unit)? = null,
        onAdFailed: ((message: String) -> Unit)? = null,
        onAdClicked: (() -> Unit)? = null,
        onAdImpression: (() -> Unit)? = null,
        onAdRequestDenied: (() -> Unit)? = null
    ) {
        // Logs whether a container was supplied; a null container is passed on unchanged to
        // loadAdInternal.
        Log.d("NativeAdFlow", "[1] AdsManagerX.loadNativeAd() called, configName=${adConfigManager.name()}, container=${bannerAdContainer != null}")
        adConfigManager.adConfig.adType = "native"
        loadAdInternal(lifecycleOwner,adConfigManager,bannerAdContainer, onAdLoaded, onAdFailed, onAdClicked, onAdImpression, onAdRequestDenied)
    }

    fun loadBannerAd(
        lifecycleOwner: LifecycleOwner,
        adConfigManager: AdConfigManager,
        bannerAdContainer: ViewGroup?,
        onAdLoaded: (() -> Unit)? = null,
        onAdFailed: ((message: String) -> Unit)? = null,
        onAdClicked: (() -> Unit)? = null,
        onAdImpression: (() -> Unit)? = null,
        onAdRequestDenied: (() -> Unit)? = null
    ) {
        adConfigManager.adConfig.adType = "banner"
        loadAdInternal(lifecycleOwner,adConfigManager,bannerAdContainer, onAdLoaded, onAdFailed, onAdClicked, onAdImpression, onAdRequestDenied)
    }

    fun showAppOpenAd(
        activity: AppCompatActivity,
        adConfigManager: AdConfigManager,
        onAdClose: (() -> Unit)? = null,
        onAdShow: (() -> Unit)? = null,
        onAdClicked: (() -> Unit)? = null,
        onAdImpression: (() -> Unit)? = null,
        onUserEarnedRewarded: ((rewardItem: RewardItem) -> Unit)? = null,
        onLoadingShowHide: ((isLoading: Boolean) -> Unit)? = null,
        funBlock: (() -> Unit)? = null
    ) {
        // The loader stored under this name holds the config used at load time; if no loader
        // exists yet, the caller's config is used as it is. The show, check, reload and destroy
        // methods below resolve the config the same way.
        var ad = appOpenAdLoaders[adConfigManager.name()]?.adConfigManager
        if (ad == null) ad = adConfigManager
        showAdInternal(activity, ad, onAdClose, onAdShow, onAdClicked, onAdImpression, onUserEarnedRewarded, onLoadingShowHide, funBlock)
    }

    fun showRewardedAd(
        activity: AppCompatActivity,
        adConfigManager: AdConfigManager,
        onAdClose: (() -> Unit)? = null,
        onAdShow: (() -> Unit)? = null,
        onAdClicked: (() -> Unit)? = null,
        onAdImpression: (() -> Unit)? = null,
        onUserEarnedRewarded: ((rewardItem: RewardItem) -> Unit)? = null,
        onLoadingShowHide: ((isLoading: Boolean) -> Unit)? = null,
        funBlock: (() -> Unit)? = null
    ) {
        var ad = rewardedAdLoaders[adConfigManager.name()]?.adConfigManager
        if (ad == null) ad = adConfigManager
        showAdInternal(activity, ad, onAdShow, onAdClose, onAdClicked, onAdImpression, onUserEarnedRewarded, onLoadingShowHide, funBlock)
    }

    fun showInterAd(
        activity: AppCompatActivity,
        adConfigManager: AdConfigManager,
        onAdShow: (() -> Unit)? = null,
        onAdClose: (() -> Unit)? = null,
        onAdClicked: (() -> Unit)? = null,
        onAdImpression: (() -> Unit)? = null,
        onUserEarnedRewarded: ((rewardItem: RewardItem) -> Unit)? = null,
        onLoadingShowHide: ((isLoading: Boolean) -> Unit)? = null,
        funBlock: (() -> Unit)? = null
    ) {
        var ad = interAdLoaders[adConfigManager.name()]?.adConfigManager
        if (ad == null) ad = adConfigManager
        showAdInternal(activity, ad, onAdShow, onAdClose, onAdClicked, onAdImpression, onUserEarnedRewarded, onLoadingShowHide, funBlock)
    }

    fun showNativeAd(adConfigManager: AdConfigManager, nativeAdContainer: ViewGroup?) {
        var ad = nativeAdLoaders[adConfigManager.name()]?.adConfigManager
        if (ad == null) ad = adConfigManager

        // Dispatches on the type recorded at load. For example, a config named X loaded through
        // loadBannerAd has no native loader, so the fallback config with type "banner" sends the
        // call to the banner loader stored under X. Any other type string does nothing.
        when (ad.adConfig.adType) {
            "native" -> {
                showNativeInContainer(ad, nativeAdContainer)
            }

            "banner" -> {
                // A missing banner loader makes this call a silent no-op rather than an error.
                bannerAdLoaders[ad.name()]?.showBannerAd(nativeAdContainer)
            }
        }
    }

    fun showBannerAd(adConfigManager: AdConfigManager, nativeAdContainer: ViewGroup?) {
        Log.i("showBannerAd", "loadExpBannerAd: showBannerAd call")
        var ad = bannerAdLoaders[adConfigManager.name()]?.adConfigManager
        if (ad == null) ad = adConfigManager

        when (ad.adConfig.adType) {
            "native" -> {
                showNativeInContainer(ad, nativeAdContainer)
            }

            "banner" -> {
                bannerAdLoaders[ad.name()]?.showBannerAd(nativeAdContainer)
            }
        }
    }

    /**
     * Returns null when no native loader is stored under the name, such as before loading or after
     * destroyNativeAd removed it.
     */
    fun getNativeAd(adConfigManager: AdConfigManager):NativeAdLoaderX? {
        val ad = nativeAdLoaders[adConfigManager.name()]

        return ad
    }

    fun isAppOpenAdLoaded(adConfigManager: AdConfigManager): Boolean {
        var ad = appOpenAdLoaders[adConfigManager.name()]?.adConfigManager
        if (ad == null) ad = adConfigManager
        return isLoaded(ad)
    }

    fun isRewardedAdLoaded(adConfigManager: AdConfigManager): Boolean {
        var ad = rewardedAdLoaders[adConfigManager.name()]?.adConfigManager
        if (ad == null) ad = adConfigManager
        return isLoaded(ad)
    }

    fun isInterAdLoaded(activity: Activity,adConfigManager: AdConfigManager): Boolean {
        var ad = interAdLoaders[adConfigManager.name()]?.adConfigManager
        if (ad == null) ad = adConfigManager
        return isLoaded(ad)
    }

    fun isNativeAdLoaded(adConfigManager: AdConfigManager): Boolean {
        var ad = nativeAdLoaders[adConfigManager.name()]?.adConfigManager
        if (ad == null) ad = adConfigManager

        // The type comes from the resolved config, but both branches look the loader up by the
        // caller's name; a missing loader counts as not loaded, and any type other than native or
        // banner returns false.
        when (ad.adConfig.adType) {
            "native" -> {
                return nativeAdLoaders[adConfigManager.name()]?.isAdLoaded() == true
            }

            "banner" -> {
                return bannerAdLoaders[adConfigManager.name()]?.isAdLoaded() == true
            }

            else -> return false
        }
    }

    fun isBannerAdLoaded(adConfigManager: AdConfigManager): Boolean {
        var ad = bannerAdLoaders[adConfigManager.name()]?.adConfigManager
        if (ad == null) ad = adConfigManager

        // Behaves like isNativeAdLoaded except that the config is first resolved through the
        // banner map.
        when (ad.adConfig.adType) {
            "native" -> {
                return nativeAdLoaders[adConfigManager.name()]?.isAdLoaded() == true
            }

            "banner" -> {
                return bannerAdLoaders[adConfigManager.name()]?.isAdLoaded() == true
            }

            else -> return false
        }
    }

    fun reloadAppOpenAd(adConfigManager: AdConfigManager) {
        var ad = appOpenAdLoaders[adConfigManager.name()]?.adConfigManager
        if (ad == null) ad = adConfigManager
        reloadAd(ad)
    }

    fun reloadRewardedAd(adConfigManager: AdConfigManager) {
        var ad = rewardedAdLoaders[adConfigManager.name()]?.adConfigManager
        if (ad == null) ad = adConfigManager
        reloadAd(ad)
    }

    fun reloadInterAd(adConfigManager: AdConfigManager) {
        var ad = interAdLoaders[adConfigManager.name()]?.adConfigManager
        if (ad == null) ad = adConfigManager
        reloadAd(ad)
    }

    fun reloadNativeAd(adConfigManager: AdConfigManager) {
        var ad = nativeAdLoaders[adConfigManager.name()]?.adConfigManager
        if (ad == null) ad = adConfigManager

        // Only the native map is consulted, so a config without a stored native loader is left
        // untouched, even one whose type is banner.
        nativeAdLoaders[ad.name()]?.reloadAd()
    }

    fun destroyAppOpenAd(adConfigManager: AdConfigManager) {
        var ad = appOpenAdLoaders[adConfigManager.name()]?.adConfigManager
        if (ad == null) ad = adConfigManager
        // Whatever cleanup happens for app open, rewarded and interstitial ads is left to the
        // inherited destroyAd, unlike the native and banner paths below, which remove entries
        // here.
        destroyAd(ad)
    }

    fun destroyRewardedAd(adConfigManager: AdConfigManager) {
        var ad = rewardedAdLoaders[adConfigManager.name()]?.adConfigManager
        if (ad == null) ad = adConfigManager
        destroyAd(ad)
    }

    fun destroyInterAd(adConfigManager: AdConfigManager) {
        var ad = interAdLoaders[adConfigManager.name()]?.adConfigManager
        if (ad == null) ad = adConfigManager
        destroyAd(ad)
    }

    fun destroyNativeAd(adConfigManager: AdConfigManager) {
        var ad = nativeAdLoaders[adConfigManager.name()]?.adConfigManager
        if (ad == null) ad = adConfigManager

        // Each branch destroys the loader and then removes it from its map, so later lookups by
        // this name miss: the check methods return false and the show methods fall back to the
        // caller's config.
        when (ad.adConfig.adType) {
            "native" -> {
                nativeAdLoaders[ad.name()]?.destroyNative()
                //remove the staic map
                nativeAdLoaders.remove(ad.name())
            }

            "banner" -> {
                bannerAdLoaders[ad.name()]?.destroyAd()
                bannerAdLoaders.remove(ad.name())
            }
        }
    }

    fun destroyBannerAd(adConfigManager: AdConfigManager) {
        var ad = bannerAdLoaders[adConfigManager.name()]?.adConfigManager
        if (ad == null) ad = adConfigManager

        // Mirrors destroyNativeAd but resolves the config through the banner map first; the branch
        // taken still follows the recorded type, so a native config passed here clears the native
        // map.
        when (ad.adConfig.adType) {
            "native" -> {
                nativeAdLoaders[ad.name()]?.destroyNative()
                //remove the staic map
                nativeAdLoaders.remove(ad.name())
            }

            "banner" -> {
                bannerAdLoaders[ad.name()]?.destroyAd()
                bannerAdLoaders.remove(ad.name())
            }
        }
    }
}
