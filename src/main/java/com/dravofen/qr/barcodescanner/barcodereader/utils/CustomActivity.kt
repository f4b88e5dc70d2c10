/*
 * Shows each received location as the action bar subtitle, a pin followed by latitude and
 * longitude, while location errors go only to the base handling.
 */
package com.dravofen.qr.barcodescanner.barcodereader.utils

import android.location.Location
import com.dravofen.qr.barcodescanner.barcodereader.activities.BaseActivity

class CustomActivity: BaseActivity() {
    override fun logLocationError(error: String) {
        super.logLocationError(error)
    }

    override fun logLocationReceived(location: Location) {
        super.logLocationReceived(location)
        val locationText = "📍 ${location.latitude}, ${location.longitude}"
        // Nothing is shown when there is no support action bar.
        supportActionBar?.subtitle = locationText
    }
}
