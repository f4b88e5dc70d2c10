package listeners

import com.ferfalk.simplesearchview.SimpleSearchView

/** A search bar's query listener that filters a list by the typed text. */
interface WaterfallResultProvider : SimpleSearchView.OnQueryTextListener {
    fun filterByQuery(newText: String)

    override fun onQueryTextChange(newText: String): Boolean {
        filterByQuery(newText)
        return true
    }
}
