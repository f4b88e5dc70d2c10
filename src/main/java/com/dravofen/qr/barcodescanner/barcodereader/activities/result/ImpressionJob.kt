package com.dravofen.qr.barcodescanner.barcodereader.activities.result

import com.dravofen.qr.barcodescanner.barcodereader.fragments.scan.ScanResult
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Observes the scan the scanner posts to the shared selection: a camera ScanResult is decoded by
 * DecodeBarcodeTask; null (the code came typed, from the gallery or from a stored scan) fills the
 * screen from the value it was started with, as for a result opened from history.
 */
class ImpressionJob(val activity: ScannerResultActivity) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val scan = value as? ScanResult
        activity.extraHolder = scan
        if (scan != null) {
            CoroutineScope(Dispatchers.IO).launch { DecodeBarcodeTask(activity, scan).run() }
            return
        }
        activity.editedText = activity.rawValue
        activity.setResultData(AppUtils.formatFromFlag(activity.barcodeFormat))
        activity.setupBackButton()
    }
}
