/*
 * Turns a permission grant into an analytics record: the permission string picks one event
 * singleton, which is logged with variant "0" through the application's ad manager. Nothing is
 * logged when the application context is not an AppDelegate or its adManager is null.
 */
package app.permission

import android.Manifest
import android.app.Activity
import android.provider.Settings
import ads.GetAccountsGrantedEvent
import ads.InternetGrantedEvent
import ads.ManageOwnCallsGrantedEvent
import ads.OverlayGrantedEvent
import ads.PostNotificationsGrantedEvent
import ads.ReadCallLogGrantedEvent
import ads.ReadContactsGrantedEvent
import ads.ReadExternalStorageGrantedEvent
import ads.ReadMediaImagesGrantedEvent
import com.dravofen.qr.barcodescanner.barcodereader.AppDelegate

/** The permission screen's record of each grant: the matching "*_granted" analytics event, where the app has one. */
object PermissionHelper {
    @JvmStatic
    fun onPermissionGranted(activity: Activity, permission: String) {
        // The else branch returns from the method, so strings without a listed event, such as
        // CAMERA, log nothing.
        val event = when (permission) {
            Manifest.permission.POST_NOTIFICATIONS -> PostNotificationsGrantedEvent.INSTANCE
            Manifest.permission.READ_CONTACTS -> ReadContactsGrantedEvent.INSTANCE
            Manifest.permission.READ_CALL_LOG -> ReadCallLogGrantedEvent.INSTANCE
            Manifest.permission.GET_ACCOUNTS -> GetAccountsGrantedEvent.INSTANCE
            Manifest.permission.MANAGE_OWN_CALLS -> ManageOwnCallsGrantedEvent.INSTANCE
            Manifest.permission.INTERNET -> InternetGrantedEvent.INSTANCE
            Manifest.permission.READ_EXTERNAL_STORAGE -> ReadExternalStorageGrantedEvent.INSTANCE
            Manifest.permission.READ_MEDIA_IMAGES -> ReadMediaImagesGrantedEvent.INSTANCE
            // This case matches a Settings intent action, not a manifest permission, so the
            // overlay grant is reported by passing that action string.
            Settings.ACTION_MANAGE_OVERLAY_PERMISSION -> OverlayGrantedEvent.INSTANCE
            else -> return
        }
        (activity.applicationContext as? AppDelegate)?.adManager?.logEventWithVariant(activity, "0", event)
    }
}
