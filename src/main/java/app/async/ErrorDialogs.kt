package app.async

import android.app.Activity
import android.view.ContextThemeWrapper
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import app.dispatch2.DismissDispatcher
import app.ui.DialogClickListener
import com.dravofen.qr.barcodescanner.barcodereader.R

/**
 * Manages and displays error-related dialogs.
 */
object ErrorDialogs {

    /** Reference to the currently displayed simple status dialog. */
    @JvmField
    var simpleDialog: AlertDialog? = null
    /** Reference to the currently displayed detailed error dialog. */
    @JvmField
    var errorDialog: AlertDialog? = null

    /**
     * Displays a simple, non-dismissible dialog with a status message.
     *
     * @param activity The activity context.
     * @param errorCode The error code associated with the dialog display.
     */
    @JvmStatic
    fun showSimpleDialog(activity: Activity, errorCode: Int?) {
        // Showing a dialog on a finishing or destroyed activity fails, so the call does nothing
        // then.
        if (activity.isFinishing || activity.isDestroyed) return

        // Only one simple dialog is tracked, so the previous one is dismissed before its reference
        // is replaced.
        simpleDialog?.dismiss()

        // Both branches load the same string, so errorCode does not change the message.
        val message = when (errorCode) {
            3 -> activity.getString(R.string.age_blocked_message)
            else -> activity.getString(R.string.age_blocked_message)
        }

        // Build simple message dialog
        val dialog = AlertDialog.Builder(
            ContextThemeWrapper(activity, com.google.android.material.R.style.MaterialAlertDialog_Material3)
        )
            .setMessage(message)
            .setCancelable(false)
            .create().apply {
                // The dialog fills the screen and cannot be cancelled by back or an outside touch.
                // It closes only through code or its key listener.
                window?.setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                setOnKeyListener(DialogKeyListener(0))
                setCanceledOnTouchOutside(false)
                setOnDismissListener(DismissDispatcher(1))
            }

        simpleDialog = dialog
        dialog.show()
    }

    /**
     * Displays a detailed error dialog with a title and message based on the error code.
     *
     * @param activity The activity context.
     * @param errorCode The specific error code (e.g., -100, -1 to -9) determining the message.
     * @param attemptCount A count that must reach 3 for code -100 and 5 for code -8 before the dialog is shown.
     */
    @JvmStatic
    fun showErrorDialog(activity: Activity, errorCode: Int, attemptCount: Int) {
        if (activity.isFinishing || activity.isDestroyed) return

        // Codes -100 and -8 stay hidden until attemptCount reaches the threshold. For example, -8
        // with attemptCount 4 shows nothing, while every other code shows on the first call.
        if (errorCode == -100 && attemptCount < 3) return
        if (errorCode == -8 && attemptCount < 5) return

        // Only one error dialog is tracked, so any earlier one is closed before the new one is
        // built.
        errorDialog?.dismiss()

        // Every code except -1 shares the same title and differs only in the message.
        val (title, message) = when (errorCode) {
            -1 -> Pair(
                activity.getString(R.string.age_blocked_message),
                activity.getString(R.string.pin_string_0056)
            )
            -2 -> Pair(
                activity.getString(R.string.pin_string_0060),
                activity.getString(R.string.pin_string_005e)
            )
            -3 -> Pair(
                activity.getString(R.string.pin_string_0060),
                activity.getString(R.string.pin_string_005b)
            )
            -4 -> Pair(
                activity.getString(R.string.pin_string_0060),
                activity.getString(R.string.pin_string_005c)
            )
            -5 -> Pair(
                activity.getString(R.string.pin_string_0060),
                activity.getString(R.string.pin_string_0058)
            )
            -6 -> Pair(
                activity.getString(R.string.pin_string_0060),
                activity.getString(R.string.pin_string_005f)
            )
            -7 -> Pair(
                activity.getString(R.string.pin_string_0060),
                activity.getString(R.string.pin_string_005d)
            )
            -8 -> Pair(
                activity.getString(R.string.pin_string_0060),
                activity.getString(R.string.pin_string_0061)
            )
            -9 -> Pair(
                activity.getString(R.string.pin_string_0060),
                activity.getString(R.string.pin_string_0057)
            )
            -100 -> Pair(
                activity.getString(R.string.pin_string_0060),
                activity.getString(R.string.pin_string_005a)
            )
            // Base case: Fallback for unknown error codes
            else -> Pair(activity.getString(R.string.pin_string_0060), activity.getString(R.string.pin_string_0059))
        }

        // Build message dialog
        val dialog = AlertDialog.Builder(
            ContextThemeWrapper(activity, com.google.android.material.R.style.MaterialAlertDialog_Material3)
        )
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(activity.getString(R.string.pin_string_020d), DialogClickListener(4))
            .setCancelable(true)
            .create().apply {
                setOnDismissListener(DismissDispatcher(2))
            }

        errorDialog = dialog
        dialog.show()
    }
}
