/*
 * Makes the footer item's image visible. The safe call skips this when the image is null.
 */
package com.dravofen.qr.barcodescanner.barcodereader.activities.result

import com.dravofen.qr.barcodescanner.barcodereader.utils.showView

class SaveToHistoryHideTask(private val activity: ScannerResultActivity) {
    fun run() {
        activity.mBinding.footerItem.image?.showView()
    }
}
