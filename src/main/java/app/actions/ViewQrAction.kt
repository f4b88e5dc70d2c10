/*
 * Bundles the actions of the ViewQrActivity screen as no-argument functions, and an integer task
 * code chooses which one invoke runs. Some tasks build dialogs through DialogUtils and hand their
 * buttons to other listeners in this package. Others navigate, share, print, or prepare stored
 * state before the edit screen opens. Codes outside 0 to 5 fall back to the activity's permission
 * check and save.
 */
package app.actions

import android.content.Intent
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import app.binding.ListItemBinding
import app.dialogs.DialogBinding
import app.ui2.DialogUtils
import app.ui2.PrefsStore
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.activities.EditQrActivity
import com.dravofen.qr.barcodescanner.barcodereader.activities.main.MainActivity
import com.dravofen.qr.barcodescanner.barcodereader.activities.result.ViewQrActivity
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils
import com.facebook.appevents.c_2
import com.google.gson.Gson
import com.hm.admanagerx.utility.logEvent

class ViewQrAction (
    val activity: ViewQrActivity,
    val task: Int
) : Function0<Unit> {

    override fun invoke() {
        when (task) {
            0 -> with(activity) {
                // This confirms the image save. Its OK button goes through ViewQrClickListener
                // code 4, which deletes the current scan from history and returns to MainActivity.
                val localDialog = DialogUtils.createDialog(this, DialogBinding.inflate(
                    LayoutInflater.from(this)))
                localDialog.setCancelable(true)
                val title = localDialog.findViewById<TextView>(R.id.txt_dialog_title)
                val message = localDialog.findViewById<TextView>(R.id.txt_dialog_message)
                val okBtn = localDialog.findViewById<TextView>(R.id.txt_ok)

                title.text = getString(R.string.save_image)
                message.text = getString(R.string.image_saved_to)

                okBtn?.setOnClickListener(ViewQrClickListener(activity, 4))
                // The show is skipped while the activity is finishing, because attaching a dialog
                // window to it at that point can fail.
                if (!isFinishing) localDialog.show()
            }
            // When the screen came from an external scan intent, it just finishes back to the
            // caller. Otherwise, CLEAR_TOP with SINGLE_TOP brings an existing MainActivity to the
            // front and drops the activities above it, instead of stacking a new copy.
            1 -> {
                if (activity.isFromScanIntent) activity.finish()
                else activity.startActivity(Intent(activity, MainActivity::class.java).addFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
            }
            2 -> {
                // The share happens only if the icon view renders to a bitmap. A null binding or a
                // null bitmap makes the action do nothing.
                val bitmap = activity.binding?.iconImage?.let { AppUtils.viewToBitmap(it) }
                if (bitmap != null) {
                    activity.logEvent("view_qr_activity_share_image")
                    AppUtils.shareBitmap(activity, bitmap, activity.binding?.captionText?.text.toString())
                }
            }
            3 -> {
                activity.printResult()
            }
            4 -> with(activity) {
                val localDialog = DialogUtils.createDialog(this, ListItemBinding.inflateCardLayout(
                    LayoutInflater.from(this)))
                localDialog.setCancelable(true)
                val contactInput = localDialog.findViewById<EditText>(R.id.tv_name)
                val okBtn = localDialog.findViewById<TextView>(R.id.btn_dlg_ok)
                val cancel = localDialog.findViewById<AppCompatImageView>(R.id.btn_cancel)

                // The field is prefilled only when displayText is non-null and non-empty.
                displayText?.let { if (it.isNotEmpty()) contactInput?.setText(displayText) }
                contactInput?.requestFocus()
                okBtn?.setOnClickListener(InputDialogClickListener(activity, contactInput, 4, localDialog))
                // The cancel icon dismisses the dialog through DialogDismissListener. The OK
                // button passes both the field and the dialog to InputDialogClickListener.
                cancel?.setOnClickListener(DialogDismissListener(localDialog, 4))
                localDialog.show()
            }
            5 -> with(activity) {
                // Both preference entries are written before EditQrActivity starts, and
                // edit_result holds c_2.a serialized by Gson. The edit screen's result returns
                // under request code 110.
                PrefsStore.getInstance(this).putString("edit_type", "Generate")
                PrefsStore.getInstance(this).putString("edit_result", Gson().toJson(c_2.a))
                startActivityForResult(Intent(this, EditQrActivity::class.java), 110)
            }
            else -> with(activity) {
                // Task codes other than 0 to 5, such as 6, land here.
                checkPermissionAndSave()
            }
        }
    }
}
