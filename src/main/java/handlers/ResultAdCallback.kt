package handlers

import com.dravofen.qr.barcodescanner.barcodereader.activities.main.MainActivity

/**
 * Opens the scan result once the result interstitial was shown or failed to show. Even kinds are
 * the failure callbacks, odd kinds the shown callbacks; both open the result.
 */
class ResultAdCallback(
    private val activity: MainActivity,
    private val isFromBatch: Boolean,
    private val isFromIa: Boolean,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        activity.showScanResultFragment(isFromIa, isFromBatch)
    }
}
