/*
 * Single-argument callback for MainActivity whose kind chooses the handler. Kind 0 reacts to
 * premium status: premium users get all ads destroyed and the ad and pro views hidden, while
 * others get the scanner's in-app banner refreshed and the main banner loaded if it is missing.
 * Kind 1 forwards privacy acceptance. Kind 2 copies Firebase Remote Config values into preferences
 * and the activity, starts the in-app update check, registers an install listener, and loads the
 * app-open and banner ads. Other kinds take a String and load the result interstitial.
 */
package app.main.handlers

import android.util.Log
import androidx.lifecycle.ProcessLifecycleOwner
import app.ui2.PrefsStore
import com.dravofen.qr.barcodescanner.barcodereader.activities.main.MainActivity
import com.dravofen.qr.barcodescanner.barcodereader.activities.main.PurchaseStore
import com.dravofen.qr.barcodescanner.barcodereader.fragments.scan.MainQrScannerFragment
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils
import com.dravofen.qr.barcodescanner.barcodereader.utils.appupdate.InAppUpdateUtil
import com.hm.admanagerx.AdConfigManager
import com.hm.admanagerx.AdsManagerX
import com.hm.admanagerx.utility.XMediatorInitializer
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import listeners.TaskSuccessListener
import update.InstallStateListener
import update.ResultListener
import update.UpdateSuccessHandler

internal class MainActivityCallback(
    private val activity: MainActivity,
    private val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // Kind 0 expects the premium flag as a Boolean. The log line prints it on every
                // call.
                val isPremium = p1 as Boolean
                Log.d("devuser", "isPremium_MainActivity_getPurchaseLiveData: " + isPremium)
                val mainActivity = activity
                if (isPremium) {
                    AdsManagerX.destroyAllAds()
                    val binding = mainActivity.binding
                    if (binding != null) {
                        AppUtils.hideView(binding.flAdContainer)
                        AppUtils.hideView(binding.clPro)
                    }
                } else {
                    val viewPagerAdapter = mainActivity.viewPagerAdapter
                    val mainQrScannerFragment =
                        viewPagerAdapter?.fragments?.get(0) as MainQrScannerFragment
                    mainQrScannerFragment.handleInAppBanner()
                    val isLoaded =
                        AdsManagerX.isBannerAdLoaded(AdConfigManager.BANNER_AD_MAIN)
                    if (!isLoaded) {
                        mainActivity.loadBannerAd()
                    }
                }
                return Unit
            }
            1 -> {
                val isPrivacyAccepted = p1 as Boolean
                if (isPrivacyAccepted) {
                    activity.onPrivacyAccepted()
                }
                return Unit
            }
            2 -> {
                p1 as Boolean
                // If the activity is finishing or destroyed, this returns before any remote config
                // value is copied and before any ad is loaded.
                if (activity.isFinishing) {
                    return Unit
                }
                if (activity.isDestroyed) {
                    return Unit
                }
                AppState.bannerEnabled = true
                val intervalHours =
                    FirebaseRemoteConfig.getInstance()
                        .getLong("no_click_random_notification_interval_in_hours")
                PrefsStore
                    .getInstance(activity)
                    .putInt("no_click_random_notification_interval_in_hours", intervalHours.toInt())
                // The update type is saved on the activity here. The update success handler below
                // and the activity-result handler for kind 1 later read it.
                activity.inAppUpdateType = FirebaseRemoteConfig.getInstance().getString("inapp_update_type")
                if (!activity.isFinishing && !activity.isDestroyed) {
                    val updateCheckCount = activity.updateCheckCount
                    val constraintLayout = activity.binding?.rootLayout
                    val updateType = activity.inAppUpdateType
                    val launcher = activity.updateResultLauncher
                    // This same validity object goes to both the readiness test and the success
                    // handler.
                    val isLaunchAllowed = ActivityStillValidCheck(activity, updateCheckCount, 1)
                    val isActivityReadyForUpdate =
                        InAppUpdateUtil.isActivityReadyForUpdate(activity, isLaunchAllowed)
                    if (isActivityReadyForUpdate) {
                        // The manager is stored in InAppUpdateUtil's shared field before use. The
                        // install-listener step below reassigns that field.
                        InAppUpdateUtil.appUpdateManager =
                            InAppUpdateUtil.getAppUpdateManager(activity)
                        val appUpdateManager = InAppUpdateUtil.appUpdateManager
                        val appUpdateInfo = appUpdateManager?.appUpdateInfo
                        if (appUpdateInfo != null) {
                            val successHandler =
                                UpdateSuccessHandler(
                                    activity,
                                    isLaunchAllowed,
                                    null,
                                    2,
                                    constraintLayout,
                                    updateType,
                                    null,
                                    null,
                                    launcher,
                                )
                            // The success path runs the update handler through listener kind 19.
                            // Cancel and failure each get a ResultListener, with kinds 1 and 2.
                            appUpdateInfo.addOnSuccessListener(
                                TaskSuccessListener(successHandler, 19)
                            )?.addOnCanceledListener(ResultListener(null, 1))
                                ?.addOnFailureListener(ResultListener(null, 2))
                        }
                    }
                    // The install listener is registered whether or not the readiness test passed.
                    // A new listener is added each time this branch runs.
                    val installLayout = activity.binding?.rootLayout
                    InAppUpdateUtil.appUpdateManager =
                        InAppUpdateUtil.getAppUpdateManager(activity)
                    val installUpdateManager = InAppUpdateUtil.appUpdateManager
                    val installStateListener = InstallStateListener(installLayout)
                    // registers the install state listener with the update manager
                    installUpdateManager?.registerListener(installStateListener)
                }
                // Purchase null or false counts as not premium. With skipAppOpenAd false, null and
                // false both load the ad, while true skips it.
                val value = PurchaseStore.purchaseLiveData.value
                val shouldLoadAppOpenAd =
                    (if (value != null) (!value) else true) &&
                        !(activity.skipAppOpenAd.value as Boolean)
                if (shouldLoadAppOpenAd) {
                    // If the mediation SDK is not initialised, the app-open ad is skipped and only
                    // an error is logged.
                    if (XMediatorInitializer.isXMediatorInitialized) {
                        AdsManagerX.loadAppOpenAd(
                            ProcessLifecycleOwner.get(),
                            AdConfigManager.APP_OPEN_AD,
                        )
                    } else {
                        Log.e("XMediatorInitializer", "loomit not init for AppOpen")
                    }
                }
                // The banner loads only when none is loaded yet, so repeated callbacks do not
                // reload it.
                val isBannerLoaded =
                    AdsManagerX.isBannerAdLoaded(AdConfigManager.BANNER_AD_MAIN)
                if (!isBannerLoaded) {
                    activity.loadBannerAd()
                }
                return Unit
            }
            else -> {
                // The String cast only checks the argument's type. Its value is not used.
                p1 as String
                AdsManagerX.loadInterAd(
                    activity,
                    AdConfigManager.INTER_AD_RESULT,
                )
                return Unit
            }
        }
    }
}
