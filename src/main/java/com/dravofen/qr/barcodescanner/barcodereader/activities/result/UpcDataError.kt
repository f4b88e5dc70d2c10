package com.dravofen.qr.barcodescanner.barcodereader.activities.result

/**
 * Handles scenarios where fetching UPC data fails due to an error.
 */
class UpcDataError(
    private val activity: ScanResultInfoActivityNew
) {
    /**
     * Runs when the UPC fetch throws and falls back to the plain result views.
     */
    suspend operator fun invoke() {
        activity.updateResultViews()
    }
}
