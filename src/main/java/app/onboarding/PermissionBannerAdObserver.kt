/*
 * Controls the banner slot on the permission screen. Type 0 receives a nullable show-native flag.
 * Unless that flag is true, it shows the slot and starts a banner load, passing a type 1 instance
 * of this class as the callback; when the flag is true, it hides the slot. Type 1 receives a
 * string and hides the slot.
 */
package app.onboarding

import android.util.Log
import com.dravofen.qr.barcodescanner.barcodereader.activities.onboarding.PermissionActivity
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils
import com.hm.admanagerx.AdConfigManager
import com.hm.admanagerx.AdsManagerX

class PermissionBannerAdObserver(private val activity: PermissionActivity, private val type: Int) : (Any?) -> Unit {
    override fun invoke(state: Any?): Unit {
        when (type) {
        0 -> { val showNative = state as Boolean?; Log.i("jdoe", "showNative: $showNative"); if (showNative != true) {
                    activity.binding.extraBinding?.let { AppUtils.showView(it) }
                    AdsManagerX.loadBannerAd(activity, AdConfigManager.BANNER_AD_ONBOARDING, activity.binding.extraBinding, null, PermissionBannerAdObserver(activity, 1))
                } else {
                    activity.binding.extraBinding?.let { AppUtils.setViewGone(it) }
                } }
        else -> { val message = state as String; activity.binding.extraBinding?.let { AppUtils.setViewGone(it) } }
    }
    }
}
