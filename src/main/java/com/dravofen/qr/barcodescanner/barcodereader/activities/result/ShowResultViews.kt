/*
 * Forwards to the activity's showResultViews; FoodDataLoader calls it after any exception.
 */
package com.dravofen.qr.barcodescanner.barcodereader.activities.result

class ShowResultViews(private val activity: ScannerResultActivity) {
    fun show() {
        activity.showResultViews()
    }
}
