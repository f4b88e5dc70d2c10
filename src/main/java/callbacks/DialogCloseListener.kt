package callbacks

import app.scan.history.HistoryFragment
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils
import com.ferfalk.simplesearchview.SimpleSearchView

/**
 * A search bar's show/close listener; kind picks the screen: 20 the batch list, whose header
 * gives way to the bar while it shows and comes back when it closes.
 */
class DialogCloseListener(val target: Any, val kind: Int) : SimpleSearchView.SearchViewListener {
    override fun onSearchViewShown() {
        when (kind) {
            else -> (target as HistoryFragment).binding?.let { AppUtils.setViewGone(it.container) }
        }
    }

    override fun onSearchViewClosed() {
        when (kind) {
            else -> (target as HistoryFragment).resetViews()
        }
    }
}
