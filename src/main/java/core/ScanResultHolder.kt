package core

import app.database.ScanDataEntity

/**
 * Holds the scan that should open in ScannerResultActivity instead of the result fragment: the
 * scanner's current scan (ScanState.currentItem) when it is an AI scan, whose summary only that
 * screen makes. Its resultJson is the zxing Result written with Gson.
 */
object ScanResultHolder {
    @JvmField
    var lastScan: ScanDataEntity? = null
}
