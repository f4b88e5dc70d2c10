package ads

import com.dravofen.qr.barcodescanner.barcodereader.activities.premium.PremiumActivity
import paywall.DataStoreRemoteConfigRepository

/**
 * The follow-up paywall's interstitial callbacks after its close, chosen by kind: 0 (the ad loaded)
 * shows it, leaving for the main screen once it is over; any other kind (the request was denied)
 * leaves for the main screen. The load's time limit [timeout] is taken off first.
 */
class InterAdListener(val activity: PremiumActivity, val timeout: Runnable, val kind: Int) : () -> Unit {
    override fun invoke() {
        activity.handler.removeCallbacks(timeout)
        if (kind == 0) activity.showInterstitialWithTimeout(DataStoreRemoteConfigRepository(activity, 0))
        else activity.finishOnce()
    }
}
