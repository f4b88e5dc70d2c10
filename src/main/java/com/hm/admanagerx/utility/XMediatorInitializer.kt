/*
 * Starts the XMediator ads SDK once and reports the outcome to callbacks queued by any number of
 * initialize calls. While a start is pending, isInitCall blocks further starts, and their
 * callbacks wait in the shared list. The SDK completion posts setup to the main looper. Setup
 * marks the SDK as initialized, preloads app-open, banner and interstitial ads, and attaches
 * app-open handling to the process lifecycle. It then notifies and clears every queued callback. A
 * failure while starting or during setup resets the flags so that a later initialize can try
 * again.
 */
package com.hm.admanagerx.utility

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Log
import androidx.lifecycle.ProcessLifecycleOwner
import com.drabenex.xmediator.core.api.Banner
import com.drabenex.xmediator.core.api.XMediatorSdk
import com.drabenex.xmediator.core.api.entities.InitResult
import com.drabenex.xmediator.core.api.entities.InitSettings
import com.drabenex.xmediator.core.api.entities.UserProperties
import com.hm.admanagerx.AdConfigManager
import com.hm.admanagerx.AdsManagerX
import com.hm.admanagerx.AppResources
import com.weldedor.android.xmediator.core.api.XMediatorAds

object XMediatorInitializer {

    // Track if initialized
    @Volatile
    var isXMediatorInitialized = false
        private set
    /**
     * This flag is true only from the start request until setup runs or a start attempt throws.
     */
    var isInitCall = false

    private val mainHandler = Handler(Looper.getMainLooper())

    // Callback list
    private val callbacks = mutableListOf<InitializationCallback>()

    interface InitializationCallback {
        fun onInitializationSuccess()
        fun onInitializationFailed(error: String?)
    }

    fun initialize(act: Activity) {
        initialize(act, null)
    }

    fun initialize(
        act: Activity,
        callback: InitializationCallback?
    ) {
        // Already initialized
        if (isXMediatorInitialized) {
            Log.d("XMediatorInitializer","Already initialized")
            callback?.onInitializationSuccess()
            return
        }

        // Add callback if provided
        if (callback != null) {
            callbacks.add(callback)

        }
        // Initialize
        try {
            // The callback was already queued above, so a caller that arrives during a pending
            // start is still notified when that start completes.
            if (isInitCall) {
                Log.e("XMediatorInitializer", "Initialization called please wait")
                return
            }
            isInitCall = true
            val _deviceId = Settings.Secure.getString(act.contentResolver, Settings.Secure.ANDROID_ID)
            Log.e("device_id",">$_deviceId")
            XMediatorAds.startWith(
                act,
                act.getString(AppResources.string.loomit_key),
                InitSettings(
                    userProperties = UserProperties(_deviceId),
                    consentInformation = XMediatorSdk.getConsentInformation(),
                    test = false,
                    verbose = false,
                ),
            ) { result ->
                onInitResult(act, result)
            }

        } catch (e: Exception) {
            // Resetting the flag allows a retry, and notifyFailure reports the error to every
            // queued callback, including those from earlier calls.
            Log.e("XMediatorInitializer", "Initialization failed: ${e.message}")
            isInitCall = false
            notifyFailure(e.message)

        }

    }

    /**
     * Handle initialization result from callback
     * This is where preloading is scheduled on the main thread
     */

    private fun onInitResult(activity: Activity, result: InitResult) {
        // The result argument is not read here. Setup is posted to the main looper whatever the
        // completion reports.
        mainHandler.post {
            setupAdsAfterInit(activity)
        }
    }

    /**
     * Helper to setup ads after successful initialization
     */

    private fun setupAdsAfterInit(activity: Activity) {
        try {
            // Both flags change before preloading, so initialize calls made from this point on
            // return success at once.
            isXMediatorInitialized = true
            isInitCall = false

            val loomitKey = activity.getString(AppResources.string.loomit_key)
            Log.d("NativeAdFlow", "[0] XMediator initialized! isInitialized=${isXMediatorInitialized}, appKey=$loomitKey")

            XMediatorAds.appOpen.load(activity.getString(AppResources.string.app_open_ad))
            XMediatorAds.banner.create(activity.getString(AppResources.string.banner_am), Banner.Size.Phone)
            XMediatorAds.interstitial.load(activity.getString(AppResources.string.splash_inter_am))
            // Native ad is handled by NativeAdLoaderX - do NOT preload here
            Log.d("NativeAdFlow", "[0] Loomit init complete. AppOpen, Banner, Interstitial preloaded. Native NOT preloaded (handled by NativeAdLoaderX).")

            // Attach AppOpen observer
           try {
                // ProcessLifecycleOwner ties app-open handling to the whole app's foreground and
                // background state rather than to this activity.
                AdsManagerX.loadAppOpenAd(
                    ProcessLifecycleOwner.get(),
                    AdConfigManager.APP_OPEN_AD
                )
            } catch (e: Exception) {
                Log.w("XMediatorInitializer", "Failed to attach AppOpen observer: ${e.message}")
            }
            // Notify success callbacks
            notifySuccess()

        } catch (e: Exception) {
            // Clearing both flags lets the next initialize call start the SDK again.
            isInitCall = false
            isXMediatorInitialized = false
            Log.e("XMediatorInitializer", "Post-init setup failed: ${e.message}")
            notifyFailure(e.message)
        }
    }

    private fun notifySuccess() {
        callbacks.forEach{ listener ->
            try {
                listener.onInitializationSuccess()
            } catch (e: Exception) {
                Log.e("XMediatorInitializer", "Error in callback: ${e.message}")
            }
        }
        // Clearing the list means each queued callback fires at most once.
        callbacks.clear()
    }
    private fun notifyFailure(error: String?) {
        callbacks.forEach{ listener ->
            try {
                listener.onInitializationFailed(error)
            } catch (e: Exception) {
                Log.e("XMediatorInitializer", "Error in callback: ${e.message}")
            }
        }
        callbacks.clear()
    }
}
