package app.dispatch3

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import android.util.TypedValue
import android.widget.Toast

/**
 * Permission helpers: whether location can be offered, and the way to the app's system settings
 * when a permission was refused for good.
 */
object PermissionSettingsNavigator {

    /** True when the device has a location provider, so a location can be attached. */
    @JvmStatic
    fun canRequestLocation(activity: Activity): Boolean =
        activity.packageManager.hasSystemFeature(PackageManager.FEATURE_LOCATION)

    /** Opens this app's page in the system settings, where a refused permission can be granted. */
    @JvmStatic
    fun openSettings(context: Context) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            Toast.makeText(context, e.message ?: "", Toast.LENGTH_SHORT).show()
        }
    }

    /** A permission was refused: the user is sent to the settings page to grant it. */
    @JvmStatic
    fun handlePermissionDenied(context: Context) = openSettings(context)

    @JvmStatic
    fun dpToPx(dp: Float, context: Context): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)
}
