package app.history

import android.view.KeyEvent
import android.widget.TextView
import com.facebook.appevents.e_2

/** The history search box's keyboard action: the keyboard closes, the typed query stays applied. */
class DialogKeyListener : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        e_2.u(v)
        return true
    }
}
