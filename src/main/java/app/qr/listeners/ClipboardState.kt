package app.qr.listeners

import android.view.View

/** Visibility of the create screen's clipboard entry; GONE while the clipboard holds a web URL. */
object ClipboardState {
    @JvmField
    var visibility: Int = View.VISIBLE
}
