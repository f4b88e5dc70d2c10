/*
 * Calls LocationProvider.currentLocation and then formattedLocation after base creation and after
 * each received location. Location errors are left to BaseActivity.
 */
package com.dravofen.qr.barcodescanner.barcodereader.utils

import android.location.Location
import android.os.Bundle
import com.dravofen.qr.barcodescanner.barcodereader.activities.BaseActivity
import app.location.LocationProvider

class SettingsActivityExample: BaseActivity() {
    override fun logLocationError(error: String) {
        super.logLocationError(error)
    }

    override fun logLocationReceived(location: Location) {
        super.logLocationReceived(location)
        // These run after super, so the base class sees the location first.
        LocationProvider.currentLocation()
        LocationProvider.formattedLocation()
    }

    override fun onCreate(
        savedInstanceState: Bundle?,
    ) {
        super.onCreate(savedInstanceState)
        LocationProvider.currentLocation()
        LocationProvider.formattedLocation()
    }
}
