package app.async

import android.content.DialogInterface
import android.view.KeyEvent

/**
 * Keeps the blocking status dialog up: the Back key is consumed, other keys pass.
 */
class DialogKeyListener(private val kind: Int) : DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean =
        keyCode == KeyEvent.KEYCODE_BACK
}
