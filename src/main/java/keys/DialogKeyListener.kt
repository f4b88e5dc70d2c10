package keys

import android.content.DialogInterface
import android.view.KeyEvent
import app.cardtext.AddTextClickListener
import app.cardtext.AddTextDialogFragment

/**
 * Key handling of a dialog. kind 1: the text dialog (AddTextDialogFragment), where Back leaves the
 * way its back arrow does.
 */
class DialogKeyListener(val target: Any, val kind: Int) : DialogInterface.OnKeyListener {

    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode != KeyEvent.KEYCODE_BACK || event?.action != KeyEvent.ACTION_UP) return false
        val fragment = target as AddTextDialogFragment
        AddTextClickListener(fragment, 1).onClick(fragment.ivBack)
        return true
    }
}
