package com.talnevia.elysiumsdk.forceupdate

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.talnevia.elysiumsdk.IntegrationSDK
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Reads the minimum version and the date from the Talnevia config and, once a forced update is
 * due, shows a dialog that cannot be dismissed: Update opens the store page, Close leaves the app.
 */
class ForceUpdateManager {

    private var dialog: AlertDialog? = null

    /** Whether the update dialog is up: the app's start goes no further behind it. */
    val isBlocking: Boolean get() = dialog?.isShowing == true

    fun check(activity: Activity, scope: CoroutineScope) {
        scope.launch {
            val config = ForceUpdateConfig(
                IntegrationSDK.getMinimumAppVersion(),
                IntegrationSDK.getForceUpdateDate(),
                IntegrationSDK.getStorePage()
            )
            if (!ForceUpdateChecker.isForcedUpdateRequired(activity, config.minimumAppVersion, config.forceUpdateDate)) return@launch
            if (activity.isFinishing || dialog?.isShowing == true) return@launch
            dialog = AlertDialog.Builder(activity)
                .setTitle(R.string.talnevia_force_update_title)
                .setMessage(R.string.talnevia_force_update_message)
                .setCancelable(false)
                .setPositiveButton(R.string.talnevia_force_update_action_update, null)
                .setNegativeButton(R.string.talnevia_force_update_action_cancel) { _, _ -> activity.finishAffinity() }
                .show()
            // Update keeps the dialog up, so returning from the store without updating still blocks.
            dialog?.getButton(AlertDialog.BUTTON_POSITIVE)?.setOnClickListener { openStore(activity, config.storePage) }
        }
    }

    private fun openStore(activity: Activity, storePage: String?) {
        val page = storePage?.takeIf { it.isNotBlank() } ?: "market://details?id=${activity.packageName}"
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(page)))
        } catch (e: ActivityNotFoundException) {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=${activity.packageName}")))
        }
    }
}
