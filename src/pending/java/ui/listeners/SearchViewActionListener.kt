package ui.listeners

import android.view.View
import clicks.ViewClickHandler
import com.ferfalk.simplesearchview.SimpleSearchView

/**
 * Click handler for the search view; a click only reads the search view's listener.
 */


class SearchViewActionListener(private val searchView: SimpleSearchView, private val kind: Int)
    : ViewClickHandler() {

    /**
     * Both kinds run the same read of searchView.n, so kind makes no difference here.
     */
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                searchView.n
            }
            else -> {
                searchView.n
            }
        }
    }

}
