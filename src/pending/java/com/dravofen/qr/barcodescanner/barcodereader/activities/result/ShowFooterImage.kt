/*
 * Makes the footer's content frame visible when the binding and the frame exist; otherwise does
 * nothing.
 */
package com.dravofen.qr.barcodescanner.barcodereader.activities.result

import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils

class ShowFooterImage(private val activity: ScanResultInfoActivityNew) {
    suspend operator fun invoke() {
        activity.binding?.footer?.contentFrame?.let { AppUtils.showView(view = it) }
    }
}
