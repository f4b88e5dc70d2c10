/*
 * Handles clicks on a scan result dialog, where the integer action decides what a click does and
 * the clicked view is never read. Action 0 replaces the editor dialog with a message dialog whose
 * close and confirm controls get their own listeners. Action 1 passes two ResultInfoAction
 * callbacks to the activity's showExitAd. Every other value asks the activity for storage
 * permission with a flag pair and dismisses the editor dialog.
 */
package app.actions

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.editor.EditorController
import app.dialogbinding.DialogBinding
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils
import com.dravofen.qr.barcodescanner.barcodereader.activities.result.ScanResultInfoActivity

class ResultDialogClickListener(
    val dialog: EditorController,
    val activity: ScanResultInfoActivity,
    val action: Int
) : View.OnClickListener {

    /**
     * Takes the same arguments with activity and dialog swapped, so either argument order builds
     * the same listener.
     */
    constructor(
        activity: ScanResultInfoActivity,
        dialog: EditorController,
        action: Int
    ) : this(dialog, activity, action)

    override fun onClick(view: View) {
            when (action) {
            0 -> {
                // The editor dialog is dismissed before the message dialog is built and shown.
                dialog.dismiss()
                val binding = DialogBinding.inflate(LayoutInflater.from(activity))
                val messageDialog = AppUtils.createDialog(activity, binding)
                messageDialog.setCancelable(true)
                val titleView = messageDialog.findViewById<TextView>(R.id.result_id_09c7)
                val messageView = messageDialog.findViewById<TextView>(R.id.result_id_0983)
                val closeView = messageDialog.findViewById<ImageView>(R.id.result_id_04c8)
                val confirmView = messageDialog.findViewById<TextView>(R.id.result_id_099e)
                titleView.text = activity.getString(R.string.pin_string_01fc)
                messageView.text = activity.getString(R.string.pin_string_008e)
                // Close dismisses the message dialog; confirm hands it to
                // ActivityDialogClickListener with code 4. Each is wired only if its view is
                // found.
                closeView?.setOnClickListener(DialogDismissListener(messageDialog, 0))
                confirmView?.setOnClickListener(ActivityDialogClickListener(4, activity, messageDialog))
                // Skips show while the activity is finishing, so no window is added to an activity
                // that is closing.
                if (!activity.isFinishing) {
                    messageDialog.show()
                }
            }

            1 -> {
                dialog.dismiss()
                // The two lambdas run ResultInfoAction with codes 10 and 11; showExitAd decides
                // when each one runs.
                activity.showExitAd(
                    { ResultInfoAction(activity, 10).invoke() },
                    { ResultInfoAction(activity, 11).invoke() }
                )
            }

            2 -> {
                // Flag pairs by action: 2 gives (true, true), 3 gives (false, true), 4 gives
                // (true, false), and any other value gives (false, false). In each case the
                // request comes before dismiss.
                activity.requestStoragePermission(true, true)
                dialog.dismiss()
            }

            3 -> {
                activity.requestStoragePermission(false, true)
                dialog.dismiss()
            }

            4 -> {
                activity.requestStoragePermission(true, false)
                dialog.dismiss()
            }

            else -> {
                activity.requestStoragePermission(false, false)
                dialog.dismiss()
            }
        }
    }
}
