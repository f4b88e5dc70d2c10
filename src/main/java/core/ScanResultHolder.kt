package core

/**
 * Holds the last scan that should open in ScannerResultActivity instead of the result fragment.
 * resultJson is a zxing Result written with Gson.
 */
object ScanResultHolder {
    class LastScan(val resultJson: String)

    @JvmField
    var lastScan: LastScan? = null
}
