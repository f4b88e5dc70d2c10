package app.ui

import android.content.DialogInterface

/**
 * A dialog button that only closes its dialog. The kind tells the call sites apart.
 */
class DialogClickListener(private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
