package ui.listeners

import android.view.MenuItem
import com.ferfalk.simplesearchview.SimpleSearchView

/**
 * Listens for clicks on the menu item and passes them on to the search view
 */

class SearchMenuItemClickListener(private val searchView: SimpleSearchView)
        : MenuItem.OnMenuItemClickListener {

    /**
     * Always returns true, so the menu does no further handling of the click.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        searchView.b(true)
        return true
    }
}
