package app.ui

import android.content.DialogInterface

/** The cancel button of the style screen's colour dialogs (kind 0 first colour, 1 second): closes the dialog. */
class ColorCancelListener(val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
    }
}
