package com.dravofen.qr.barcodescanner.barcodereader.activities.result

import com.dravofen.qr.barcodescanner.barcodereader.fragments.scan.ScanResult
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils

/**
 * Observes the scan the scanner posts to the shared selection (a ScanResult, or null when the code
 * came typed, from the gallery or from a stored scan): the screen fills from the value it was
 * started with, as for a result opened from history, and keeps the camera scan in extraHolder.
 */
class ImpressionJob(val activity: ScannerResultActivity) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        activity.extraHolder = value as? ScanResult
        activity.editedText = activity.rawValue
        activity.setResultData(AppUtils.formatFromFlag(activity.barcodeFormat))
        activity.setupBackButton()
    }
}
