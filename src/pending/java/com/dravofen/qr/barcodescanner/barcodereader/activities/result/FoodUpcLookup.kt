package com.dravofen.qr.barcodescanner.barcodereader.activities.result

import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Looks up food product data by UPC code, showing loading state and fetching in a coroutine.
 */
internal class FoodUpcLookup(
    private val activity: ScanResultInfoActivity,
    private val upc: String
) {
    /**
     * Shows the loading state and starts the UPC lookup on the IO dispatcher.
     */
    suspend fun run() {
        // Hides the description and shows the shimmer while the lookup runs.
        activity.binding?.let { AppUtils.setViewGone(it.descriptionText.rootView) }
        activity.binding?.let { AppUtils.showView(it.secondaryText.shimmerView) }
        // The lookup runs on IO in the activity's lifecycle scope, so run returns without waiting
        // for it to finish and the lookup is cancelled when the activity is destroyed.
        activity.lifecycleScope.launch(Dispatchers.IO) { UpcDataLoader(activity, upc).run() }
    }
}
