package com.talnevia.elysiumsdk.forceupdate

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.appcompat.app.AlertDialog

/**
 * The buttons of the forced-update dialog: update opens the app's store page, the other one closes
 * the dialog and the app.
 */
class ForceUpdateDialog {
    companion object {
        /** Update: the store page of [packageName], in the store app or else in the browser. */
        @JvmStatic
        fun a(activity: Activity, packageName: String, view: View?) {
            try {
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
            } catch (e: ActivityNotFoundException) {
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
            }
        }

        /** Close: the update is required, so leaving the dialog leaves the app. */
        @JvmStatic
        fun b(dialog: AlertDialog, activity: Activity, view: View?) {
            dialog.dismiss()
            activity.finishAffinity()
        }
    }
}
