/*
 * Makes the header image visible, and does nothing if binding or either view is null.
 */
package com.dravofen.qr.barcodescanner.barcodereader.activities.result

import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils

internal fun ScanResultInfoActivity.showContentImage() {
    binding?.headerLayout?.imageView?.let {
        AppUtils.showView(it)
    }
}
