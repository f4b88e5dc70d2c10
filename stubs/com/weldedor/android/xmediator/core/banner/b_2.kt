// Stand-in for a shrinker-made callback under this package (no library serves the name): once the
// paywall's interstitial shows, its time limit [timeout] is taken off the screen's handler.
package com.weldedor.android.xmediator.core.banner

import com.dravofen.qr.barcodescanner.barcodereader.activities.premium.PremiumActivity

class b_2(private val kind: Int, private val activity: PremiumActivity, private val timeout: Runnable) : () -> Unit {
    override fun invoke() {
        activity.handler.removeCallbacks(timeout)
    }
}
