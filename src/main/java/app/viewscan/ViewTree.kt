package app.viewscan

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

/** Walks a view hierarchy. */
object ViewTree {
    /** Every view under root, root first, depth first. */
    @JvmStatic
    fun collectViews(root: View): List<View> {
        val out = ArrayList<View>()
        fun walk(v: View) {
            out.add(v)
            if (v is ViewGroup) {
                for (i in 0 until v.childCount) walk(v.getChildAt(i))
            }
        }
        walk(root)
        return out
    }

    /** The text a view shows, or "" when it shows none. */
    @JvmStatic
    fun textOf(view: View): String = (view as? TextView)?.text?.toString() ?: ""
}
