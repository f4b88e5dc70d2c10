/*
 * Receives fused location results and, depending on flag, stores the latest fix on a scanner
 * fragment (flag 0) or on a LocationManager2 (any other flag). In both cases it logs the
 * coordinates, passes the fix on, stops further updates and clears the in-progress flag, so a
 * single fix ends the request.
 */
package app.scanner

import android.location.Location
import android.util.Log
import app.ui2.LocationManager2
import com.dravofen.qr.barcodescanner.barcodereader.fragments.scan.MainQrScannerFragment
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult

class LocationUpdateCallback(val target: Any, val flag: Int) : LocationCallback() {
    override fun onLocationResult(locationResult: LocationResult) {
        when(flag){
            0->{
                // A result whose last location is null is ignored, leaving the request running and
                // the in-progress flag set.
                val location: Location? = locationResult.lastLocation
                if (location != null) {
                    val fragment = target as MainQrScannerFragment
                    fragment.currentLocation = location
                    Log.d(
                        "LocationPermission",
                        "Location update received: Lat=${location.latitude}, Lng=${location.longitude}",
                    )
                    fragment.displayCurrentLocation(location)
                    fragment.stopLocationUpdates()
                    fragment.isLocationUpdateInProgress = false
                }
            }
            else->{
                val location: Location? = locationResult.lastLocation
                if (location != null) {
                    val manager = (target as LocationManager2)
                    manager.lastLocation = location
                    Log.d(
                        "LocationManager",
                        "Location update received: Lat=${location.latitude}, Lng=${location.longitude}",
                    )
                    // errorListener may be null; the fix is still stored and updates still stop.
                    manager.errorListener?.notifyLocation(location)
                    manager.stopLocationUpdates()
                    manager.updateInProgress = false
                }
            }
        }

    }
}
