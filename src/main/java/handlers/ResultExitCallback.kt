package handlers

import com.dravofen.qr.barcodescanner.barcodereader.activities.main.MainActivity

/**
 * Runs when the exit interstitial was shown. With nothing left to close, a back press on the
 * scanner goes on to the exit handling; otherwise the result screen is closed.
 */
class ResultExitCallback(
    private val skipDoubleBack: Boolean,
    private val fromBackPress: Boolean,
    private val activity: MainActivity,
    private val resetScan: Boolean,
) : () -> Unit {
    override fun invoke() {
        if (activity.getBackStackCount() == 0 && fromBackPress && skipDoubleBack) {
            activity.finishApp()
        } else {
            activity.removeResultFragment(resetScan)
        }
    }
}
