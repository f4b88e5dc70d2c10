/*
 * Hides the risk panel on the main thread. When the binding is null, nothing happens.
 */
package com.dravofen.qr.barcodescanner.barcodereader.fragments.result

import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ScannerResultFragment.hideWebRiskCard() = withContext(Dispatchers.Main) {
        ScannerResultFragment.binding?.riskContainer?.visibility = View.GONE
    }
