/*
 * Calls LocationProvider.currentLocation and then formattedLocation once after base creation, and
 * again after each location the base class reports.
 */
package com.dravofen.qr.barcodescanner.barcodereader.utils

import android.location.Location
import android.os.Bundle
import com.dravofen.qr.barcodescanner.barcodereader.activities.BaseActivity
import app.location.LocationProvider

class MainActivityExample: BaseActivity() {
    override fun logLocationReceived(location: Location) {
        // super runs first, so the base class handles the location before the provider is queried.
        super.logLocationReceived(location)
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
