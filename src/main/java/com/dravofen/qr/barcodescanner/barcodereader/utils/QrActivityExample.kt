/*
 * Leaves location handling entirely to BaseActivity, since its only override just calls super.
 */
package com.dravofen.qr.barcodescanner.barcodereader.utils

import android.location.Location
import com.dravofen.qr.barcodescanner.barcodereader.activities.BaseActivity

class QrActivityExample: BaseActivity() {
    override fun logLocationReceived(location: Location) {
        super.logLocationReceived(location)
    }
}
