/*
 * A process-wide singleton coordinates fused location access. It checks the device location
 * settings, hands a resolvable failure to a caller callback that can show the enable dialog, reads
 * the last known location, and falls back to continuous updates. The flags checkInProgress,
 * updateInProgress and dialogShowing, plus a five-second cooldown, keep checks and fetches from
 * overlapping. Listener objects built with kind codes carry each task's success or failure back to
 * this manager. The property aliases expose the same fields under a second set of names.
 */
package app.ui2

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.billing.ActionFunction
import app.scanner.LocationUpdateCallback
import app.scanner.SwitchingCallback
import app.ui.dispatch.DispatchRunnable
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import kotlin.jvm.Volatile

class LocationManager2 {
    /**
     * This stays null until a caller assigns it. While it is null, requestCurrentLocation,
     * startLocationUpdates and stopLocationUpdates make no client calls.
     */
    var locationClient: FusedLocationProviderClient? = null
    @JvmField
    var lastLocation: Location? = null
    /**
     * It is kept so that stopLocationUpdates can pass the same callback to removeLocationUpdates,
     * and each startLocationUpdates call replaces it.
     */
    var locationCallback: LocationUpdateCallback? = null

    /**
     * checkGpsEnabled reads this flag, but within this class it is only cleared, in
     * handleGpsResult.
     */
    var dialogShowing = false
    @JvmField
    var checkInProgress = false
    @JvmField
    var updateInProgress = false
    /**
     * Holds the time in milliseconds of the last check that passed the guards. Starting at 0 lets
     * the first check through.
     */
    var lastCheckTime = 0L
    @JvmField
    var gpsPromptShown = false
    private val CHECK_COOLDOWN_MS = 5000L
    /**
     * handleGpsResult ignores any result whose request code differs from this one.
     */
    private val GPS_SETTINGS_REQUEST_CODE = 1001

    var errorListener: com.google.firebase.messaging.LocationCallbacks? = null
    var settingsLauncher: ActivityResultLauncher<IntentSenderRequest?>? = null

    // The names BaseActivity uses for the same state.
    var callbacks: com.google.firebase.messaging.LocationCallbacks?
        get() = errorListener
        set(value) { errorListener = value }
    var fusedLocationClient: FusedLocationProviderClient?
        get() = locationClient
        set(value) { locationClient = value }
    var isTracking: Boolean
        get() = updateInProgress
        set(value) { updateInProgress = value }
    var isCheckingGps: Boolean
        get() = checkInProgress
        set(value) { checkInProgress = value }
    var hasRequestedPermission: Boolean
        get() = gpsPromptShown
        set(value) { gpsPromptShown = value }

    /**
     * The guards run in order: an ongoing check, then the cooldown, then an open dialog. Any one
     * of them returns silently without calling onCheckComplete. For example, a call 3000 ms after
     * the last accepted check is dropped because 3000 < 5000, while a call at 5000 ms passes. Only
     * accepted calls set lastCheckTime, so skipped calls do not extend the cooldown.
     */
    fun checkGpsEnabled(context: Context, onCheckComplete: (Exception) -> Any?) {
        if (checkInProgress) {
            Log.d("LocationManager", "GPS check already in progress, skipping...")
            return
        }
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastCheckTime < CHECK_COOLDOWN_MS) {
            Log.d("LocationManager", "GPS check cooldown active, skipping...")
            return
        }
        if (dialogShowing) {
            Log.d("LocationManager", "GPS dialog already showing, skipping...")
            return
        }
        checkInProgress = true
        lastCheckTime = currentTime
        try {
            // Uses priority 100, a 10-second interval and a 5-second minimum interval. These are
            // the same values startLocationUpdates requests, so the settings check tests what
            // updates will ask for.
            val locationRequest: LocationRequest =
                LocationRequest.Builder(100, 10000L)
                    .setWaitForAccurateLocation(false)
                    .setMinUpdateIntervalMillis(5000L)
                    .build()

            val builder = LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest)
                .setAlwaysShow(true)

            val settingsClient = LocationServices.getSettingsClient(context)
            val task = settingsClient.checkLocationSettings(builder.build())

            // Success goes to LocationResultHandler kind 0. Failure goes to DispatchListener kind
            // 0, which clears checkInProgress and passes a resolvable error to onCheckComplete.
            val handler = LocationResultHandler(this, context, 0)
            task.addOnSuccessListener(SwitchingCallback(handler, 14))

            task.addOnFailureListener(DispatchListener(0, this, onCheckComplete))
        } catch (e: Exception) {
            checkInProgress = false
            androidx.compose.material3.internal.b_2.C("Error checking GPS: ", e.message, "LocationManager")
            errorListener?.notifyError("Error checking GPS settings")
        }
    }

    /**
     * Needs either location permission. Without both, it logs and returns before setting
     * updateInProgress.
     */
    fun requestCurrentLocation(context: Context) {
        if (updateInProgress) {
            Log.d("LocationManager", "Location update already in progress, skipping...")
            return
        }

        val hasFine = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
        val hasCoarse = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED

        if (!hasFine && !hasCoarse) {
            Log.e("LocationManager", "Location permissions not granted")
            return
        }

        updateInProgress = true
        Log.d("LocationManager", "Getting current location...")

        try {
            val client = locationClient
            if (client != null) {
                // The task's result is read by LocationResultHandler kind 1. A failure goes to
                // DispatchListener kind 2, which clears updateInProgress and starts continuous
                // updates instead.
                @SuppressLint("MissingPermission")
                val task = client.lastLocation
                val handler = LocationResultHandler(this, context, 1)
                val completeTask = task?.addOnSuccessListener(SwitchingCallback(handler, 15))
                completeTask?.addOnFailureListener(DispatchListener(2, this, context))
            }
        } catch (e: Exception) {
            androidx.compose.material3.internal.b_2.C("Error in getCurrentLocation: ", e.message, "LocationManager")
            updateInProgress = false
            errorListener?.notifyError("Error getting location")
        }
    }

    fun startLocationUpdates(context: Context) = startLocationUpdates()

    /**
     * Registers a new LocationUpdateCallback (kind 1) on the main looper so that updates arrive on
     * the UI thread. It keeps that callback for stopLocationUpdates. A failure of the request task
     * goes to SwitchingCallback kind 13 with this manager.
     */
    fun startLocationUpdates() {
        try {
            val locationRequest = LocationRequest.Builder(100, 10000L)
                .setWaitForAccurateLocation(false)
                .setMinUpdateIntervalMillis(5000L)
                .build()

            val callback = LocationUpdateCallback(this, 1)
            locationCallback = callback

            @SuppressLint("MissingPermission")
            val client = locationClient
            if (client != null) {
                val task = client.requestLocationUpdates(
                    locationRequest,
                    callback,
                    Looper.getMainLooper()
                )
                task?.addOnFailureListener(SwitchingCallback(this, 13))
            }
        } catch (e: Exception) {
            androidx.compose.material3.internal.b_2.C("Error in requestLocationUpdates: ", e.message, "LocationManager")
            updateInProgress = false
            errorListener?.notifyError("Error requesting location updates")
        }
    }

    /**
     * Does nothing if no callback is stored. Clearing locationCallback makes a second call a
     * no-op.
     */
    fun stopLocationUpdates() {
        try {
            val callback = locationCallback
            if (callback != null) {
                locationClient?.removeLocationUpdates(callback)
                locationCallback = null
                Log.d("LocationManager", "Location updates stopped")
            }
        } catch (e: Exception) {
            androidx.compose.material3.internal.b_2.C("Error stopping location updates: ", e.message, "LocationManager")
        }
    }

    /**
     * Both outcomes clear checkInProgress and dialogShowing so that a new check can run.
     */
    fun handleGpsResult(requestCode: Int, context: Context, resultCode: Int) {
        if (requestCode == GPS_SETTINGS_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                Log.d("LocationManager", "GPS enabled successfully")
                Toast.makeText(context, "GPS enabled successfully", Toast.LENGTH_SHORT).show()
                checkInProgress = false
                dialogShowing = false
                // gpsPromptShown limits the automatic location fetch to the first successful
                // enable. Later enables only clear the flags.
                if (!gpsPromptShown) {
                    requestCurrentLocation(context)
                    gpsPromptShown = true
                }
            } else {
                Log.d("LocationManager", "GPS enable cancelled by user")
                Toast.makeText(context, "GPS is required for optimal performance", Toast.LENGTH_LONG).show()
                checkInProgress = false
                dialogShowing = false
                errorListener?.notifyGpsDisabled()
                // After 3 seconds, DispatchRunnable kind 10 runs with this manager on the calling
                // thread's looper.
                Handler().postDelayed(DispatchRunnable(this, 10), 3000L)
            }
        }
    }

    /**
     * Starts a GPS check only when a location permission is already granted and the context is a
     * FragmentActivity. Otherwise it does nothing; it does not request permissions itself.
     */
    fun promptForLocationPermission(context: Context) {
        val hasFine = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
        val hasCoarse = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED

        if ((hasFine || hasCoarse) && context is FragmentActivity) {
            val activity = context
            checkGpsEnabled(activity, ActionFunction(6, this, activity))
        }
    }

    companion object {
        @Volatile
        private var sInstance: LocationManager2? = null

        /**
         * instance and getInstance return the same object, and the JVM getter for instance is
         * named instanceOrCreate.
         */
        val instance: LocationManager2
            @JvmName("instanceOrCreate") get() = getInstance()
        /**
         * The volatile read skips the lock once the instance exists. The second check inside
         * synchronized stops two threads from each creating a separate manager.
         */
        fun getInstance(): LocationManager2 =
            sInstance ?: synchronized(this) {
                sInstance ?: LocationManager2().also { sInstance = it }
            }
    }
}
