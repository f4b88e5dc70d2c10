package app.actions

import android.app.Activity
import android.app.Dialog
import android.view.View

/**
 * The confirm button of a result screen's message dialog (mode 4): the dialog closes and so does
 * the screen.
 */
class ActivityDialogClickListener(val mode: Int, val activity: Activity, val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
        activity.finish()
    }
}
