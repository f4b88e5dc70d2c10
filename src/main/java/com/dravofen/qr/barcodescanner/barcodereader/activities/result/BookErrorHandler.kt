/*
 * Calls the activity's loading-state update; the book loader runs it when lookup throws.
 */
package com.dravofen.qr.barcodescanner.barcodereader.activities.result

internal class BookErrorHandler(private val activity: ScanResultInfoActivity) {
    fun run() {
        val i = ScanResultInfoActivity.RESULT_NONE
        activity.updateLoadingState()
    }
}
