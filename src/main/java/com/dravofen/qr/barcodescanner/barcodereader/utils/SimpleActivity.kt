/*
 * After BaseActivity's own creation, calls LocationProvider.currentLocation and then
 * formattedLocation once, and adds no other behavior.
 */
package com.dravofen.qr.barcodescanner.barcodereader.utils

import android.os.Bundle
import com.dravofen.qr.barcodescanner.barcodereader.activities.BaseActivity
import app.location.LocationProvider

class SimpleActivity: BaseActivity() {
    override fun onCreate(
        savedInstanceState: Bundle?,
    ) {
        super.onCreate(savedInstanceState)
        LocationProvider.currentLocation()
        LocationProvider.formattedLocation()
    }
}
