package app.scanner

import com.dravofen.qr.barcodescanner.barcodereader.fragments.scan.MainQrScannerFragment

/**
 * The scanner screen's live-data observers; kind picks the value observed: 6 whether the camera
 * scans (true re-arms the scan gates and restarts it, as after a closed result; false stops it), 7 the batch list closing (true clears the batch panel),
 * 8 the purchase state (the in-app banner follows it).
 */
class ScanCallback(val fragment: MainQrScannerFragment, val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            6 -> if (value == true) { fragment.resetScanning(); fragment.restartCamera() } else if (value == false) fragment.cameraSource?.stop()
            7 -> if (value == true) fragment.resetBatchLayout()
            else -> fragment.handleInAppBanner()
        }
    }
}
