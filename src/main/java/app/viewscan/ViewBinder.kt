package app.viewscan

import android.view.View

/** Records a view with its screen, once. */
object ViewBinder {
    @JvmStatic
    fun attach(view: View, root: View, screenName: String) {
        if (!ViewRegistry.entries.containsKey(view)) {
            ViewRegistry.entries[view] = screenName
        }
    }
}
