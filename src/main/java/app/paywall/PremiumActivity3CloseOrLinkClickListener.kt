/*
 * One listener class serves four buttons of PremiumActivity3, chosen by kind. Kind 0 finishes with
 * result 0. Kinds 1 and 2 call isAppOpenAdShow with false and then open a page in a custom tab.
 * Any other kind calls the activity's own purchase method for one of three plans, and only while
 * online.
 */
package app.paywall

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils as UiAppUtils
import com.dravofen.qr.barcodescanner.barcodereader.activities.premium.PremiumActivity3
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils
import com.hm.admanagerx.isAppOpenAdShow
import app.feedback.CallbackHolder

class PremiumActivity3CloseOrLinkClickListener(
    val activity: PremiumActivity3,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        val activity = this.activity
        when (kind) {
            0 -> {
                PremiumActivity3.DEFAULT_STATE
                // Result 0 is RESULT_CANCELED.
                activity.setResult(0)
                activity.finish()
                return
            }
            1 -> {
                PremiumActivity3.DEFAULT_STATE
                // This is called before openCustomTab, so the flag is already set when the tab
                // opens.
                isAppOpenAdShow(activity, false)
                UiAppUtils.openCustomTab(activity, "https://www.app-vendor.example/privacy-policy-apps.html")
                return
            }
            2 -> {
                PremiumActivity3.DEFAULT_STATE
                isAppOpenAdShow(activity, false)
                UiAppUtils.openCustomTab(activity, "https://www.app-vendor.example/Service_Terms.html")
                return
            }
            else -> {
                PremiumActivity3.DEFAULT_STATE
                // When offline, the message is anchored to resultTitle, not to rowOne as in the
                // other premium screens.
                if (AppUtils.isNetworkConnected(activity)) {
                    val selectedLayout = activity.selectedLayout
                    val binding = activity.binding
                    // Views are compared by identity: rowTwo is monthly, separatorOne is yearly,
                    // and rowThree is the product named by a string resource. Any other selection
                    // buys nothing.
                    if (selectedLayout == binding.rowTwo) {
                        activity.purchase("monthly")
                    } else {
                        val binding2 = activity.binding
                        // separatorOne is cast to ConstraintLayout, so the binding must hold that
                        // type there, or the click throws.
                        if (selectedLayout == (binding2.separatorOne as ConstraintLayout)) {
                            activity.purchase("yearly")
                        } else {
                            val binding3 = activity.binding
                            if (selectedLayout == binding3.rowThree) {
                                activity.purchase(AppUtils.getStringResource(activity))
                            }
                        }
                    }
                } else {
                    val binding4 = activity.binding
                    CallbackHolder.make(binding4.resultTitle, 2131952722).show()
                }
                return
            }
        }
    }
}
