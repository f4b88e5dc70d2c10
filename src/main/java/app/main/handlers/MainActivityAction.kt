/*
 * Zero-argument action whose kind picks one job for MainActivity. Kind 0 clears the stored
 * first-session preference and returns the application's first-session flag. Kind 2 starts loading
 * the result interstitial ad. Kind 1 and every other value call proceedToNextStep. Only kind 0
 * returns something other than Unit.
 */
package app.main.handlers

import app.ui2.PrefsStore
import com.dravofen.qr.barcodescanner.barcodereader.AppDelegate
import com.dravofen.qr.barcodescanner.barcodereader.activities.main.MainActivity
import com.hm.admanagerx.AdConfigManager
import com.hm.admanagerx.AdsManagerX

internal class MainActivityAction(
    private val activity: MainActivity,
    private val kind: Int,
) : Function0<Any?> {
    override fun invoke(): Any? =
        when (kind) {
            0 -> {
                if (PrefsStore.getInstance(activity).prefs.getBoolean("is_first_session", true)) {
                    PrefsStore.getInstance(activity).putBoolean("is_first_session", false)
                }
                val applicationContext = activity.getApplicationContext()
                val appDelegate = applicationContext as? AppDelegate
                // This reads the application object's field, which the preference write above does
                // not touch. It falls back to true when the application context is not an
                // AppDelegate.
                appDelegate?.isFirstSession ?: true
            }
            1 -> {
                activity.proceedToNextStep()
                Unit
            }
            2 -> {
                AdsManagerX.loadInterAd(
                    activity,
                    AdConfigManager.INTER_AD_RESULT,
                )
                Unit
            }
            else -> {
                activity.proceedToNextStep()
                Unit
            }
        }
}
