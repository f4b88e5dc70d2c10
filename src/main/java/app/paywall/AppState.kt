package app.paywall

import com.dravofen.qr.barcodescanner.barcodereader.activities.premium.PremiumActivity
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils

/** Runs when the user closes the "purchases restored" message: the restored access counts as a purchase. */
class AppState(val activity: PremiumActivity, val kind: Int) : Function0<Unit> {
    override fun invoke() {
        AppUtils.onPurchaseSuccess(activity)
    }
}
