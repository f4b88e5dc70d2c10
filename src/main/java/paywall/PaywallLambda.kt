package paywall

import com.dravofen.qr.barcodescanner.barcodereader.activities.premium.PremiumActivity

/**
 * The paywall screen's deferred steps, chosen by kind: 0 reads whether an interstitial is to follow
 * this paywall's close (the "show_interstitial_on_close" extra); any other kind runs after that
 * interstitial closed and leaves for the main screen, once.
 */
class PaywallLambda(val activity: PremiumActivity, val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        if (kind == 0) return activity.intent.getBooleanExtra("show_interstitial_on_close", false)
        activity.finishOnce()
        return Unit
    }
}
