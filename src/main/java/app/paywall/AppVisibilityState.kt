package app.paywall

import com.dravofen.qr.barcodescanner.barcodereader.activities.premium.PremiumActivity
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils

/** Shows a short paywall message (such as a failed restore) as a toast. */
class AppVisibilityState(val activity: PremiumActivity, val kind: Int) : Function1<String, Unit> {
    override fun invoke(message: String) {
        AppUtils.showToast(activity, message)
    }
}
