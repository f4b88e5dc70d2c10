/*
 * Hides the AI summary card; it runs when the AI request throws before any response arrives.
 */
package com.dravofen.qr.barcodescanner.barcodereader.activities.result

import android.view.View

class AiSummaryHide(private val activity: ScannerResultActivity) {
    operator fun invoke() {
        activity.mBinding.card.setVisibility(View.GONE)
    }
}
