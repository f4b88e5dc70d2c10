/*
 * Reacts to events for the onboarding screen's native ad frame. Type 0 receives a nullable premium
 * flag and, only when it is true, hides the frame and destroys all ads. Any other type receives a
 * string and only hides the frame.
 */
package app.onboarding

import android.util.Log
import com.dravofen.qr.barcodescanner.barcodereader.activities.onboarding.OnboardingActivity
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils
import com.hm.admanagerx.AdsManagerX

class OnboardingAdsObserver(private val activity: OnboardingActivity, private val type: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?): Unit {
        val activity = activity
        when (type) {
        0 -> { val isPremium = value as Boolean?; Log.i("OnboardingActivity", "Premium status changed: $isPremium"); if (isPremium == true) { AppUtils.setViewGone(activity.binding.frNativeAd)
        AdsManagerX.destroyAllAds() } }
        else -> { val message = value as String; AppUtils.setViewGone(activity.binding.frNativeAd) }
    }
    }
}
