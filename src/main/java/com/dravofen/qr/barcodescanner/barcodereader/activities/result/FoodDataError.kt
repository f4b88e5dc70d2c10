package com.dravofen.qr.barcodescanner.barcodereader.activities.result

/**
 * Handles error scenarios during food data fetching.
 */
class FoodDataError(
    private val activity: ScanResultInfoActivityNew
) {
    /**
     * Runs when the food fetch throws and falls back to the plain result views.
     */
    suspend operator fun invoke() {
        activity.updateResultViews()
    }
}
