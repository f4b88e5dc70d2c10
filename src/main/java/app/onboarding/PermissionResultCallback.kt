/*
 * Handles the permission screen's activity results, chosen by type code. Type 0 takes a map of
 * permission name to granted flag and records consent. It then either shows the confirm dialog
 * when anything was denied, or stores grant flags and moves on to OnboardingActivity. Type 1 runs
 * after the overlay settings screen and either continues or shows the dialog, depending on
 * Settings.canDrawOverlays. Any other type simply requests permissions again.
 */
package app.onboarding

import android.content.Intent
import android.provider.Settings
import app.ui2.PermissionUtils
import app.ui2.PrefsStore
import app.dispatch3.PermissionSettingsNavigator
import com.dravofen.qr.barcodescanner.barcodereader.activities.onboarding.OnboardingActivity
import com.dravofen.qr.barcodescanner.barcodereader.activities.onboarding.PermissionActivity
import ads.AllRequiredAcGranted
import app.permission.PermissionHelper

class PermissionResultCallback(private val activity: PermissionActivity, private val type: Int) : androidx.activity.result.ActivityResultCallback<Any> {
    override fun onActivityResult(value: Any): Unit {
        val activity = activity
        when (type) {
            0 -> {
                // Only the Map type is checked at runtime; the key and value types are not.
                val results = value as Map<String, Boolean>
                PermissionUtils.updateConsentFromResults(results)

                results.forEach { (permission, isGranted) ->
                    if (isGranted) {
                        PermissionHelper.onPermissionGranted(activity, permission)
                    }
                }

                // An empty map counts as nothing denied, so it takes the success path.
                val anyDenied = results.values.any { !it }

                // Location counts as granted when either fine or coarse access is held. This is
                // read live rather than from results, so a grant from earlier also counts.
                val locationGranted = androidx.core.content.ContextCompat.checkSelfPermission(activity, android.Manifest.permission.ACCESS_FINE_LOCATION) == android.content.pm.PackageManager.PERMISSION_GRANTED ||
                        androidx.core.content.ContextCompat.checkSelfPermission(activity, android.Manifest.permission.ACCESS_COARSE_LOCATION) == android.content.pm.PackageManager.PERMISSION_GRANTED

                if (anyDenied) {
                    // Settings open only when location is still missing, while the second confirm
                    // dialog shows for any denial.
                    if (!locationGranted) {
                        PermissionSettingsNavigator.openSettings(activity)
                    }
                    activity.showConfirmDialog(isSecond = true)
                } else {
                    PrefsStore.getInstance(activity).putBoolean("all_permissions_granted", true)

                    val cameraGranted = androidx.core.content.ContextCompat.checkSelfPermission(activity, android.Manifest.permission.CAMERA) == android.content.pm.PackageManager.PERMISSION_GRANTED

                    // Besides the grant flags, this resets the stored denial tracking to its
                    // starting values.
                    if (locationGranted) {
                        PrefsStore.getInstance(activity).apply {
                            putBoolean("location_permission_granted", true)
                            putBoolean("location_permission_always", true)
                            putBoolean("location_permission_one_time", false)
                            putInt("location_permission_denied_count", 0)
                            putInt("location_permission_last_request_session", -1)
                        }
                        android.util.Log.d("LocationPermissionUtils", "Permission denial tracking reset")
                    }
                    // This flag is written whether or not location is held, because this branch
                    // depends only on the results having no denial.
                    PrefsStore.getInstance(activity).putBoolean("location_permission_onboarding_granted", true)

                    // The event is logged only when camera and location are both held. A context
                    // that is not AppDelegate skips it without error.
                    if (cameraGranted && locationGranted) { (activity.applicationContext as? com.dravofen.qr.barcodescanner.barcodereader.AppDelegate)?.adManager?.logEventWithVariant(activity, "0", AllRequiredAcGranted.instance) }

                    // Location permissions are requested before OnboardingActivity starts and this
                    // activity finishes.
                    activity.requestLocationPermissions()

                    val intent = Intent(activity, OnboardingActivity::class.java)
                    activity.startActivity(intent)
                    activity.finish()
                }
            }

            1 -> {
                val result = value as androidx.activity.result.ActivityResult
                // The ActivityResult itself is unused; the overlay grant is read from Settings
                // after returning.
                if (Settings.canDrawOverlays(activity)) {
                    PermissionHelper.onPermissionGranted(
                        activity,
                        Settings.ACTION_MANAGE_OVERLAY_PERMISSION
                    )
                    PermissionUtils.updateConsent(
                        PermissionUtils.permissionGroupOf("OVERLAY"),
                        true
                    )
                    // Tiếp tục flow
                    activity.requestPermissions()
                } else {
                    PermissionUtils.updateConsent(
                        PermissionUtils.permissionGroupOf("OVERLAY"),
                        false
                    )
                    // Passes isSecond as false, unlike the type 0 denial path.
                    activity.showConfirmDialog(false)
                }
            }

            else -> { val result = value as androidx.activity.result.ActivityResult; activity.requestPermissions() }
        }
    }
}
