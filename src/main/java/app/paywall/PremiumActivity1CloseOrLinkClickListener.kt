/*
 * One listener class serves four buttons of PremiumActivity1, chosen by kind. Kind 0 finishes with
 * result 0. Kinds 1 and 2 call isAppOpenAdShow with false and then open a page in a custom tab.
 * Any other kind starts a purchase for the selected plan, but only when the network is connected.
 */
package app.paywall

import android.view.View
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils as UiAppUtils
import com.dravofen.qr.barcodescanner.barcodereader.activities.premium.PremiumActivity1
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils
import com.hm.admanagerx.isAppOpenAdShow
import app.ads.tasks.TaskRunner
import app.feedback.CallbackHolder

class PremiumActivity1CloseOrLinkClickListener(
    val activity: PremiumActivity1,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        val activity = this.activity
        when (kind) {
            0 -> {
                PremiumActivity1.ZERO_VALUE
                // Result 0 is RESULT_CANCELED, so the caller sees the screen closed without a
                // purchase.
                activity.setResult(0)
                activity.finish()
                return
            }
            1 -> {
                PremiumActivity1.ZERO_VALUE
                // This is called before openCustomTab, so the flag is already set when the tab
                // opens.
                isAppOpenAdShow(activity, false)
                UiAppUtils.openCustomTab(activity, "https://www.app-vendor.example/privacy-policy-apps.html")
                return
            }
            2 -> {
                PremiumActivity1.ZERO_VALUE
                isAppOpenAdShow(activity, false)
                UiAppUtils.openCustomTab(activity, "https://www.app-vendor.example/Service_Terms.html")
                return
            }
            else -> {
                PremiumActivity1.ZERO_VALUE
                // When offline, no purchase is attempted; a message from a string resource is
                // shown, anchored to rowOne.
                if (AppUtils.isNetworkConnected(activity)) {
                    val selectedPlanLayout = activity.selectedPlanLayout
                    val binding = activity.binding
                    // Views are compared by identity: rowThree buys "yearly" and rowTwo buys
                    // "monthly". Any other selection, such as rowOne, does nothing.
                    if (selectedPlanLayout == binding.rowThree) {
                        val subscriptionHelper = activity.subscriptionHelper
                        // A null subscriptionHelper skips the purchase without any message.
                        if (subscriptionHelper != null) {
                            subscriptionHelper.launchPurchase(activity, "yearly", TaskRunner(activity, 23))
                        }
                    } else {
                        val binding2 = activity.binding
                        if (selectedPlanLayout == binding2.rowTwo) {
                            val subscriptionHelper2 = activity.subscriptionHelper
                            if (subscriptionHelper2 != null) {
                                subscriptionHelper2.launchPurchase(activity, "monthly", TaskRunner(activity, 23))
                            }
                        }
                    }
                } else {
                    val binding3 = activity.binding
                    CallbackHolder.make(binding3.rowOne, 2131952722).show()
                }
                return
            }
        }
    }
}
