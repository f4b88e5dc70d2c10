package ui.listeners

import android.text.TextUtils
import android.view.KeyEvent
import android.widget.EditText
import android.widget.TextView
import com.ferfalk.simplesearchview.SimpleSearchView

/**
 * Listens for editor actions: when the query text is not blank, it is passed to the
 * search view's query listener and the keyboard is hidden.
 */

class SearchEditorActionListener(private val searchView: SimpleSearchView)
        : TextView.OnEditorActionListener {

    /**
     * Returns true for every action, so the editor action is always consumed, even when nothing is
     * submitted.
     */
    override fun onEditorAction(textView: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        val text = searchView.q.labelView.text
        // Whitespace-only text trims to length 0 and is neither submitted nor hides the keyboard.
        if (text !== null && TextUtils.getTrimmedLength(text) > 0) {
            // Pass the submitted query to the listener and hide the keyboard
            searchView.m?.onQueryTextSubmit(text.toString())
            com.facebook.appevents.e_2.u(searchView.q.labelView)
        }
        return true
    }

}
