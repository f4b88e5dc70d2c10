/*
 * Routes permission dialog outcomes for the scanner fragment, with listenerType choosing between
 * camera handling (0) and location handling. Camera outcomes log an analytics event and tell the
 * fragment whether permission was given. Location outcomes send the user toward permission
 * settings or, when granted, fetch the location and reset the stored denial tracking. Location
 * paths also clear the fragment's dialog-showing flag. The overrides split types unevenly: d0 and
 * g0 act only for type 1, while e0 and f0 treat every type other than 0 as location.
 */
package app.scanner

import android.content.Context
import android.util.Log
import app.dispatch3.PermissionSettingsNavigator
import app.qr.listeners.BaseCreateFragment
import com.dravofen.qr.barcodescanner.barcodereader.fragments.scan.MainQrScannerFragment
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils
import com.hm.admanagerx.utility.logEvent
import app.ui2.PrefsStore
import java.util.ArrayList

class PermissionDialogCallback(
    val fragment: MainQrScannerFragment,
    val listenerType: Int,

) : com.bumptech.glide.d_2() {

    override fun d0(context: Context, permissions: ArrayList<String?>) {
        when (listenerType) {
             1 -> {
                 // For type 1 the settings step and flag reset run before the superclass handling;
                 // other types get only the superclass call.
                 PermissionSettingsNavigator.handlePermissionDenied(fragment.requireContext())
                 fragment.isLocationPermissionDialogShowing = false
                 super.d0(context, permissions)
             }
             else -> {
                 super.d0(context, permissions)

             }
        }
    }

    override fun e0(context: Context, hardDeniedPermissions: ArrayList<String?>) {
        when (listenerType) {
            0 -> {
                // With no stored context the event is skipped, but the camera result is still
                // reported below.
                BaseCreateFragment.mContext?.let {
                    // mContext is read again here; a null read gives isUpdate false.
                    val isUpdate = BaseCreateFragment.mContext?.let { appContext ->
                        AppUtils.isFirstLaunchAfterUpdate(appContext)
                    } ?: false
                    it.logEvent("cam_prm_screen_dlg_cancel", isUpdate)
                }
                fragment.handleCameraPermission(false)
            }
            else -> {
                super.e0(context, hardDeniedPermissions)
                PermissionSettingsNavigator.handlePermissionDenied(fragment.requireContext())
                fragment.isLocationPermissionDialogShowing = false
            }
        }

    }

    override fun f0() {
        when (listenerType) {
            0 -> {

                BaseCreateFragment.mContext?.let {
                    val isUpdate = BaseCreateFragment.mContext?.let { it1 -> AppUtils.isFirstLaunchAfterUpdate(it1) } ?: false
                    it.logEvent("cam_prm_screen_dlg_allow", isUpdate)
                }
                fragment.handleCameraPermission(true)

            }
            else -> {
                // A location already held is kept; only a missing one triggers a new request.
                if (fragment.currentLocation == null) {
                    fragment.getCurrentLocation()
                }

                fragment.isLocationPermissionDialogShowing = false


                // Marks permission as granted one-time rather than always, then zeroes the denial
                // count and sets the last request session to -1.
                val context = fragment.requireContext()
                val prefsManager = PrefsStore.getInstance(context)
                prefsManager.putBoolean2("location_permission_granted", true)
                prefsManager.putBoolean2("location_permission_always", false)
                prefsManager.putBoolean2(
                    "location_permission_one_time",
                    true
                )

                val prefsManager2 = PrefsStore.getInstance(context)
                prefsManager2.putInt2("location_permission_denied_count", 0)
                prefsManager2.putInt2("location_permission_last_request_session", -1)

                Log.d("LocationPermissionUtils", "Permission denial tracking reset")
            }
        }

    }


    override fun g0(
        context: Context,
        grantedPermissions: ArrayList<String?>,
        hardDeniedPermissions: ArrayList<String?>
    ) {
        when (listenerType) {
            1 -> {
                super.g0(context, grantedPermissions, hardDeniedPermissions)
                PermissionSettingsNavigator.handlePermissionDenied(fragment.requireContext())
                fragment.isLocationPermissionDialogShowing = false
            }
            else -> super.g0(context, grantedPermissions, hardDeniedPermissions)
        }

    }
}
