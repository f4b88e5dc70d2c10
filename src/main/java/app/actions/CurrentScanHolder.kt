package app.actions

import app.database.ScanDataEntity

/**
 * The scanned item the app is working on: the row last opened or changed in the history, which
 * also takes the location when it arrives after the scan.
 */
object CurrentScanHolder {
    @JvmField
    var CURRENT_SCAN_ITEM: ScanDataEntity? = null

    @JvmStatic
    val scannedResult: ScanDataEntity?
        get() = CURRENT_SCAN_ITEM
}
