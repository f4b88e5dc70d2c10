package handlers

import com.dravofen.qr.barcodescanner.barcodereader.activities.main.MainActivity

/**
 * Closes the result screen when the exit interstitial could not be shown.
 */
class ResultDismissCallback(
    private val activity: MainActivity,
    private val resetScan: Boolean,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        activity.removeResultFragment(resetScan)
    }
}
