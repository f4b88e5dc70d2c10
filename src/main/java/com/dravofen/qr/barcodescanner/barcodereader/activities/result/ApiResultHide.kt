/*
 * Hides the safety result panel and its text when the URL check throws.
 */
package com.dravofen.qr.barcodescanner.barcodereader.activities.result

import android.view.View

class ApiResultHide(private val activity: ScannerResultActivity) {
    operator fun invoke() {
        // Error occurred
        activity.mBinding.list.setVisibility(View.GONE)
        activity.mBinding.text.setVisibility(View.GONE)
    }
}
