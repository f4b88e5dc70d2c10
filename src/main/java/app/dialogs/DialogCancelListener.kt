package app.dialogs

import android.content.DialogInterface

/** A dialog cancelled (back press or a tap outside) runs [onCancel], as its close control does. */
class DialogCancelListener(private val onCancel: () -> Any?) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {
        onCancel()
    }
}
