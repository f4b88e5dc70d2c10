package ads

import com.dravofen.qr.barcodescanner.barcodereader.activities.premium.PremiumActivity

/** The follow-up paywall's interstitial failed to load: the screen leaves for the main screen, once. */
class InterAdErrorListener(val activity: PremiumActivity, val kind: Int) : (String) -> Unit {
    override fun invoke(message: String) {
        activity.finishOnce()
    }
}
