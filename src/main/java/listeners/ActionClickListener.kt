package listeners

import android.view.View
import android.view.ViewGroup
import app.ads.tasks.TaskRunner
import app.feedback.CallbackHolder
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.activities.premium.PremiumActivity4
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils
import com.hm.admanagerx.isAppOpenAdShow

/**
 * The one-plan paywall's buttons, chosen by kind: 0 closes with a cancelled result, 1 and 2 open
 * the policy pages in a custom tab, and anything else buys the yearly plan.
 */
class ActionClickListener(val activity: PremiumActivity4, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                activity.setResult(0)
                activity.finish()
            }
            1 -> {
                // App-open ads are switched off before the tab opens, so returning does not show one.
                isAppOpenAdShow(activity, false)
                AppUtils.openCustomTab(activity, "https://www.app-vendor.example/privacy-policy-apps.html")
            }
            2 -> {
                isAppOpenAdShow(activity, false)
                AppUtils.openCustomTab(activity, "https://www.app-vendor.example/Service_Terms.html")
            }
            else -> {
                // Offline, only a message is shown and no purchase starts.
                if (AppUtils.isNetworkConnected(activity)) {
                    activity.billingManager?.launchPurchase(activity, "yearly", TaskRunner(activity, 25))
                } else {
                    CallbackHolder.make(activity.binding.frameLayout as ViewGroup, R.string.pin_string_0452).show()
                }
            }
        }
    }
}
