package app.actions

import android.app.Dialog
import android.view.View
import android.widget.EditText
import com.dravofen.qr.barcodescanner.barcodereader.activities.result.ViewQrActivity
import com.dravofen.qr.barcodescanner.barcodereader.database.ScanDatabase
import com.facebook.appevents.c_2

/**
 * The OK button of the note dialog of ViewQrActivity (mode 4): the typed note becomes the note of
 * the shown scan or generated record, is saved, and the screen shows it.
 */
class InputDialogClickListener(
    val activity: ViewQrActivity,
    val input: EditText?,
    val mode: Int,
    val dialog: Dialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val note = input?.text?.toString()?.trim()
        val dao = ScanDatabase.getInstance(activity).getScanDao()
        if (activity.isFromScan) {
            ScanState.currentItem?.let {
                it.genNote = note
                dao.update(it)
            }
        } else {
            c_2.a?.let {
                it.genNote = note
                if (it.uid != null) dao.updateGenerated(it)
            }
        }
        activity.refreshDisplayText()
        dialog.dismiss()
    }
}
