package app.scanner

/** A one-argument callback: the scanner hands a scan result, or the frozen frame, to the screen. */
fun interface GpsCheckCallback {
    fun invoke(value: Any?)
}
