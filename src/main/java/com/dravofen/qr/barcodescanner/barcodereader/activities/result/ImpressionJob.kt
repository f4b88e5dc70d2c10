package com.dravofen.qr.barcodescanner.barcodereader.activities.result

import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils

/**
 * Observes the scanned text handed to a fresh ScannerResultActivity: the text becomes the shown
 * value and the screen is filled, as for a result opened from history. A null text changes nothing.
 */
class ImpressionJob(val activity: ScannerResultActivity) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val text = value as String? ?: return
        activity.rawValue = text
        activity.editedText = text
        activity.setResultData(AppUtils.formatFromFlag(activity.barcodeFormat))
        activity.setupBackButton()
    }
}
