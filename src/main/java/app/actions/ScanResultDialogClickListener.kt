/*
 * Handles taps on buttons in an EditorController dialog shown over ScanResultInfoActivityNew. Code
 * 0 closes that dialog and opens a confirmation dialog, whose confirm button runs
 * ActionClickListener code 7. Code 1 closes it and calls showInterAdThen with ScanResultAction
 * codes 8 and 9. Codes 2 to 5 request storage permission with one of the four boolean argument
 * pairs and then close the dialog.
 */
package app.actions

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.editor.EditorController
import app.ui2.DialogUtils
import app.dialogbinding.DialogBinding
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.activities.result.ScanResultInfoActivityNew

class ScanResultDialogClickListener(
    val dialog: EditorController,
    val activity: ScanResultInfoActivityNew,
    val action: Int
) : View.OnClickListener {

    /**
     * Accepts the activity first and forwards to the primary constructor, so either argument order
     * builds the same listener.
     */
    constructor(
        activity: ScanResultInfoActivityNew,
        dialog: EditorController,
        action: Int
    ) : this(dialog, activity, action)

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                dialog.dismiss()
                val binding = DialogBinding.inflate(LayoutInflater.from(activity))
                // This local dialog shadows the property; from here on, dialog means the new
                // confirmation dialog, since the editor was already dismissed above.
                val dialog = DialogUtils.createTransparentDialog(activity, binding)
                dialog.setCancelable(true)
                val title = dialog.findViewById<TextView>(R.id.result_id_09c7)
                val message = dialog.findViewById<TextView>(R.id.result_id_0983)
                val dialogClose = dialog.findViewById<ImageView>(R.id.result_id_04c8)
                val dialogConfirmBtn = dialog.findViewById<TextView>(R.id.result_id_099e)
                title.text = activity.getString(R.string.pin_string_01fc)
                message.text = activity.getString(R.string.pin_string_008e)
                if (dialogClose != null) {
                    dialogClose.setOnClickListener(DialogDismissListener(dialog,1))
                }
                if (dialogConfirmBtn != null) {
                    dialogConfirmBtn.setOnClickListener(ActionClickListener(7, activity, dialog))
                }
                // Showing a dialog on a finishing activity can throw a window token exception, so
                // the dialog is skipped in that case.
                if (!activity.isFinishing) {
                    dialog.show()
                }
            }

            1 -> {
                dialog.dismiss()
                // These casts succeed only if ScanResultAction implements () -> Unit; otherwise
                // they throw ClassCastException at runtime.
                activity.showInterAdThen(ScanResultAction(activity, 8) as () -> Unit, ScanResultAction(activity, 9) as () -> Unit)
            }

            2 -> {
                // Unlike codes 0 and 1, the permission request comes before the dismiss. Codes 2,
                // 3, 4 and 5 pass (true, true), (false, true), (true, false) and (false, false).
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
                // Reached by code 5 and by any other code not listed above.
                activity.requestStoragePermission(false, false)
                dialog.dismiss()
            }
        }
    }
}
