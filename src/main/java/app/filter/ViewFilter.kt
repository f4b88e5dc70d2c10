package app.filter

import android.view.View
import android.widget.EditText

/** Views the text scanner leaves alone: hidden ones and input fields. */
object ViewFilter {
    @JvmStatic
    fun isExcluded(view: View): Boolean = view.visibility != View.VISIBLE || view is EditText
}
