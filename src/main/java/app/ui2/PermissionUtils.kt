/*
 * Keeps one granted flag per permission group and reports each change to an event tracker. Results
 * from a permission request are first folded by group, where any granted member makes the whole
 * group granted, and each group result then goes through updateConsent.
 */
package app.ui2

import android.content.pm.PackageManager
import com.talnevia.elysiumsdk.tracker.TalneviaEventTracker

object PermissionUtils {
    @JvmField
    val consentStates = mutableMapOf<String, Boolean>()

    @JvmStatic
    fun permissionGroupOf(permission: String): String {
        return when {
            permission.contains("CAMERA", ignoreCase = true) -> "CAMERA"
            permission.contains("LOCATION", ignoreCase = true) -> "LOCATION"
            permission.contains("POST_NOTIFICATIONS", ignoreCase = true) ||
                permission.contains("NOTIFICATION", ignoreCase = true) -> "NOTIFICATION"
            permission.contains("RECORD_AUDIO", ignoreCase = true) -> "MICROPHONE"
            permission.contains("READ_MEDIA", ignoreCase = true) ||
                permission.contains("READ_EXTERNAL_STORAGE", ignoreCase = true) ||
                permission.contains("WRITE_EXTERNAL_STORAGE", ignoreCase = true) ||
                permission.contains("MANAGE_EXTERNAL_STORAGE", ignoreCase = true) -> "STORAGE"
            permission.contains("SYSTEM_ALERT_WINDOW", ignoreCase = true) ||
                permission.contains("OVERLAY", ignoreCase = true) -> "OVERLAY"
            else -> permission.substringAfterLast('.')
        }
    }

    @JvmStatic
    fun updateConsent(group: String, granted: Boolean) {
        synchronized(consentStates) {
            // A repeat of the stored value returns early, so only the first report and real
            // changes reach the tracker. The tracker call runs outside the lock.
            if (consentStates[group] == granted) return
            consentStates[group] = granted
        }
        TalneviaEventTracker.trackAfConsentGained(group, granted)
    }

    @JvmStatic
    fun updateConsentFromResults(results: Map<String, Boolean>) {
        if (results.isEmpty()) return
        val merged = mutableMapOf<String, Boolean>()
        results.forEach { (permission, granted) ->
            val group = permissionGroupOf(permission)
            // A grant wins within a group: fine location denied and coarse location granted give
            // LOCATION true.
            merged[group] = (merged[group] == true || granted)
        }
        merged.forEach { (group, granted) -> updateConsent(group, granted) }
    }

    @JvmStatic
    fun updateConsentFromGrants(permissions: Array<out String>, grantResults: IntArray) {
        // Empty input or arrays of different lengths leave consent untouched.
        if (permissions.isEmpty() || permissions.size != grantResults.size) return
        val merged = mutableMapOf<String, Boolean>()
        permissions.forEachIndexed { index, permission ->
            val group = permissionGroupOf(permission)
            val granted = grantResults[index] == PackageManager.PERMISSION_GRANTED
            merged[group] = (merged[group] == true || granted)
        }
        merged.forEach { (group, granted) -> updateConsent(group, granted) }
    }
}
