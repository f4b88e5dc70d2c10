// Stand-in for a shrinker-made callback under this package (no library serves the name): when the
// paywall's interstitial is not shown, its time limit is taken off and the step after the ad runs.
package com.moloco.sdk.internal.ilrd

import com.dravofen.qr.barcodescanner.barcodereader.activities.premium.PremiumActivity

class i(
    private val activity: PremiumActivity,
    private val timeout: Runnable,
    private val kind: Int,
    private val afterAd: Runnable
) : () -> Unit {
    override fun invoke() {
        activity.handler.removeCallbacks(timeout)
        afterAd.run()
    }
}
