// Stand-in for an AppMetrica location helper under its shrunk name (the analytics SDK is not
// rebuilt here): reads the last known location of one provider.
package io.appmetrica.analytics.location.impl

import android.annotation.SuppressLint
import android.location.Location
import android.location.LocationManager

class u_2(val provider: String) {
    companion object {
        /** The last location [helper]'s provider knows, or null (also without permission). */
        @SuppressLint("MissingPermission")
        @JvmStatic
        fun a(helper: u_2, locationManager: LocationManager): Location? =
            try {
                locationManager.getLastKnownLocation(helper.provider)
            } catch (e: SecurityException) {
                null
            }
    }
}
