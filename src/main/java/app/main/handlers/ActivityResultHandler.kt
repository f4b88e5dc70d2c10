/*
 * Handles two kinds of callbacks for MainActivity: results from launched activities, and
 * bottom-navigation taps. The kind passed at construction picks which result is expected: 0 is the
 * notification permission answer, 1 is an update-flow ActivityResult, and any other value is the
 * camera permission answer. Both permission paths store consent through PermissionUtils and log an
 * allow or cancel event. Each event is tagged with the first-launch-after-update flag. Navigation
 * taps map menu ids to pager pages 0 to 4 and keep the title and tab UI in step.
 */
package app.main.handlers

import android.Manifest
import android.view.MenuItem
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.widget.AppCompatTextView
import app.ui2.NotificationHelper
import app.ui2.PermissionUtils
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.activities.main.MainActivity
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils
import com.hm.admanagerx.utility.logEvent
import com.google.android.material.bottomnavigation.BottomNavigationView.OnNavigationItemSelectedListener as NavigationItemSelectedListener

/**
 * The kind must match the result type of the launcher this instance is registered with. Otherwise
 * the cast in the chosen branch throws ClassCastException.
 */
class ActivityResultHandler(private val activity: MainActivity, private val kind: Int) : ActivityResultCallback<Any>, NavigationItemSelectedListener {
    override fun onActivityResult(result: Any) {
        when (kind) {
            0 -> {
                // Kind 0 expects a Boolean result. The consent update runs before logging, so it
                // is recorded whichever way the user answered.
                val isGranted = result as Boolean
                PermissionUtils.updateConsent(
                    PermissionUtils.permissionGroupOf("NOTIFICATION"),
                    isGranted
                )
                if (isGranted) {
                    activity.logEvent(
                        "notification_prm_allow",
                        AppUtils.isFirstLaunchAfterUpdate(activity)
                    )
                    // The notification alarm is scheduled only after the user grants the
                    // permission. It is never scheduled on denial.
                    NotificationHelper.registerNotificationAlarm(activity, false)
                } else {
                    activity.logEvent(
                        "notification_prm_cancel",
                        AppUtils.isFirstLaunchAfterUpdate(activity)
                    )
                }
            }

            1 -> {
                val result = result as ActivityResult
                // -1 is Activity.RESULT_OK, so this branch runs only when the update flow ends
                // without success, for example when the user cancels.
                if (result.resultCode != -1) {
                    try {
                        val updateType = activity.inAppUpdateType
                        // The comparison ignores case, so "Force" or "FORCE" also closes the
                        // activity whenever the update flow does not succeed.
                        if (updateType.equals("force", ignoreCase = true)) {
                            activity.finish()
                        } else {
                            updateType.equals("immediate", ignoreCase = true)
                        }
                    } catch (e: Exception) {
                    }
                }
            }

            else -> {
                val isGranted = result as Boolean
                PermissionUtils.updateConsent(
                    PermissionUtils.permissionGroupOf(Manifest.permission.CAMERA),
                    isGranted
                )
                if (isGranted) {
                    activity.logEvent(
                        "cam_prm_sys_dlg_allow",
                        AppUtils.isFirstLaunchAfterUpdate(activity)
                    )
                } else {
                    activity.logEvent(
                        "cam_prm_sys_dlg_cancel",
                        AppUtils.isFirstLaunchAfterUpdate(activity)
                    )
                }
            }
        }
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val mainActivity = activity
        // When flash or vibrate is on, the scanner state is updated with false before the page
        // switch.
        if (AppState.isFlashEnabled || AppState.isVibrateEnabled) {
            mainActivity.updateScannerState(false)
        }
        val itemId = item.itemId
        // The scan tab is the only page that leaves the title text unchanged.
        if (itemId == R.id.menu_scan_qr) {
            mainActivity.setCurrentPage(0)
            mainActivity.updateTabUi(0)
        } else if (itemId == R.id.menu_create_qr) {
            (mainActivity.binding?.tvTitle as AppCompatTextView?)
                ?.setText(mainActivity.resources.getString(R.string.create))
            mainActivity.setCurrentPage(1)
            mainActivity.updateTabUi(1)
        } else if (itemId == R.id.menu_history) {
            (mainActivity.binding?.tvTitle as AppCompatTextView?)
                ?.setText(mainActivity.resources.getString(R.string.history))
            mainActivity.setCurrentPage(2)
            mainActivity.updateTabUi(2)
        } else if (itemId == R.id.menu_b_card) {
            (mainActivity.binding?.tvTitle as AppCompatTextView?)
                ?.setText(mainActivity.resources.getString(R.string.business_card))
            mainActivity.setCurrentPage(3)
            mainActivity.updateTabUi(3)
        } else if (itemId == R.id.menu_settings) {
            (mainActivity.binding?.tvTitle as AppCompatTextView?)
                ?.setText(mainActivity.resources.getString(R.string.settings))
            mainActivity.setCurrentPage(4)
            mainActivity.updateTabUi(4)
        }
        // Returning true tells the bottom navigation view to show the tapped item as selected.
        // This happens for every item, including ids that match no branch.
        return true
    }
}
