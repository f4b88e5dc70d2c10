/*
 * Hides the risk panel and loading view and clears the status text when either the "isAisearch" or
 * "isFromIa" argument is true. Missing arguments or keys count as false.
 */
package com.dravofen.qr.barcodescanner.barcodereader.fragments.result

import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ScannerResultFragment.hideWebRiskIfIa() = withContext(Dispatchers.Main) {
    val isAIEnabled = arguments?.getBoolean("isAisearch", false) == true ||
                      arguments?.getBoolean("isFromIa", false) == true
    if (isAIEnabled) {
        ScannerResultFragment.binding?.riskContainer?.visibility = View.GONE
        ScannerResultFragment.binding?.loadingView?.visibility = View.GONE
        ScannerResultFragment.binding?.statusText?.text = ""
    }
}
