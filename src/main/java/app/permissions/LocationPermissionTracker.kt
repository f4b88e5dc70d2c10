package app.permissions

import android.content.Context
import android.util.Log
import app.ui2.PrefsStore

/**
 * Keeps the location permission state the onboarding and the scan screens read from prefs.
 */
object LocationPermissionTracker {

    /** A grant clears the denial tracking, so the app stops re-asking. */
    @JvmStatic
    fun onPermissionGranted(context: Context) {
        PrefsStore.getInstance(context).apply {
            putBoolean("location_permission_granted", true)
            putInt("location_permission_denied_count", 0)
            putInt("location_permission_last_request_session", -1)
        }
        Log.d("LocationPermissionUtils", "Permission denial tracking reset")
    }
}
