/*
 * Calls the activity's loading-state update; the book loader runs it when no items return.
 */
package com.dravofen.qr.barcodescanner.barcodereader.activities.result

internal class BookNotFoundHandler(private val activity: ScanResultInfoActivity) {
    fun run() {
        val i = ScanResultInfoActivity.RESULT_NONE
        activity.updateLoadingState()
    }
}
