package app.location

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority

/**
 * The last location fix the app has, for stamping scans and created codes. Screens ask for it with
 * requestLocation or updateLocation; latitude and longitude stay null until a fix arrives.
 */
object LocationProvider {

    @get:JvmName("latitudeValue")
    var latitude: Double? = null
        private set

    @get:JvmName("longitudeValue")
    var longitude: Double? = null
        private set

    private var location: Location? = null

    /** The last fix, or null before one arrives. */
    @JvmStatic
    fun currentLocation(): Location? = location

    /** The last fix as "latitude, longitude", or null before one arrives. */
    @JvmStatic
    fun formattedLocation(): String? = location?.let { "${it.latitude}, ${it.longitude}" }

    @JvmStatic
    fun latitude(): Double? = latitude

    @JvmStatic
    fun longitude(): Double? = longitude

    @JvmStatic
    fun getLatitude(): Double? = latitude

    @JvmStatic
    fun getLongitude(): Double? = longitude

    private fun hasPermission(context: Context) =
        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED

    private fun gpsOn(context: Context): Boolean {
        val lm = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return false
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }

    /**
     * Reads the last known location for the fragment, or while none is known the next fix the
     * providers give: onLocation with the fix, onError with a message, onDenied without
     * permission, onGpsDisabled when location is off.
     */
    @JvmStatic
    @SuppressLint("MissingPermission")
    fun requestLocation(
        fragment: Fragment,
        onLocation: (Location) -> Any?,
        onError: (String) -> Any?,
        onDenied: () -> Any?,
        onGpsDisabled: () -> Any?
    ) {
        val context = fragment.context ?: return
        if (!hasPermission(context)) {
            onDenied()
            return
        }
        if (!gpsOn(context)) {
            onGpsDisabled()
            return
        }
        try {
            val client = LocationServices.getFusedLocationProviderClient(context)
            val onFix = { location: Location ->
                this.location = location
                latitude = location.latitude
                longitude = location.longitude
                onLocation(location)
            }
            client.lastLocation
                .addOnSuccessListener { location: Location? ->
                    if (location == null) {
                        val request = LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 10000).build()
                        client.requestLocationUpdates(request, object : LocationCallback() {
                            override fun onLocationResult(result: LocationResult) {
                                client.removeLocationUpdates(this)
                                result.lastLocation?.let(onFix)
                            }
                        }, Looper.getMainLooper()).addOnFailureListener { e -> onError(e.message ?: "Location failed") }
                    } else {
                        onFix(location)
                    }
                }
                .addOnFailureListener { e -> onError(e.message ?: "Location failed") }
        } catch (e: Exception) {
            onError(e.message ?: "Location failed")
        }
    }

    /**
     * The same for a screen that records the fix on a saved item: success gets the Location,
     * failure a message, eachSuccess runs without permission and eachFailure when location is off.
     */
    @JvmStatic
    fun updateLocation(
        activity: Fragment,
        success: (Any?) -> Any?,
        failure: (Any?) -> Any?,
        eachSuccess: () -> Any?,
        eachFailure: () -> Any?
    ) {
        requestLocation(activity, success, failure, eachSuccess, eachFailure)
    }
}
