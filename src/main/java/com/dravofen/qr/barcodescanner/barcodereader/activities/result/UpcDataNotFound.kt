package com.dravofen.qr.barcodescanner.barcodereader.activities.result

/**
 * Handles the scenario when no UPC data is found.
 */
class UpcDataNotFound(private val activity: ScanResultInfoActivityNew) {
    /**
     * Runs when the response has no UPC data and falls back to the plain result views.
     */
    suspend operator fun invoke() {
        // Notify that no results were found
        activity.updateResultViews()
    }
}
