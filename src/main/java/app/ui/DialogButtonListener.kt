package app.ui

import android.app.Dialog
import android.view.View

/**
 * A button that closes its dialog or sheet. The kind tells the call sites apart.
 */
class DialogButtonListener(private val dialog: Dialog, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismiss()
    }
}
