package app.scanner

import com.dravofen.qr.barcodescanner.barcodereader.fragments.scan.MainQrScannerFragment

/**
 * What other screens ask of the scanner through AppState: kind 3 clears the batch panel and list,
 * kind 4 restarts the camera.
 */
class ScanAction(val fragment: MainQrScannerFragment, val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            3 -> fragment.resetBatchLayout()
            else -> fragment.restartCamera()
        }
    }
}
