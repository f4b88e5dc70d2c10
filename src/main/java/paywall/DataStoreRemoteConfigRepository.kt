package paywall

import com.dravofen.qr.barcodescanner.barcodereader.activities.premium.PremiumActivity

/**
 * The paywall screen's delayed steps, chosen by kind: 1 runs a second after the follow-up paywall
 * was attached and from then on lets its close button act; any other kind is the interstitial's
 * time limit, after which the screen leaves for the main screen, once.
 */
class DataStoreRemoteConfigRepository(val activity: PremiumActivity, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            1 -> activity.stopped = true
            else -> activity.finishOnce()
        }
    }
}
