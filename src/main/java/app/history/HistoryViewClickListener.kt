package app.history

import android.view.View
import com.dravofen.qr.barcodescanner.barcodereader.activities.history.HistoryQrFragment
import com.dravofen.qr.barcodescanner.barcodereader.activities.main.MainActivity

/**
 * The history screen's taps, by kind: 6 the empty created list opens the create tab, 7 the empty
 * favourites list shows the all tab, 8 the empty all list opens the scanner, 10 the filter icon
 * opens the filter-by-type sheet for the current tab, 11 the header menu opens the export menu.
 */
class HistoryViewClickListener(private val fragment: HistoryQrFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            6 -> (fragment.activity as? MainActivity)?.setCurrentPage(1)
            7 -> fragment.binding?.viewPager?.currentItem = 0
            8 -> (fragment.activity as? MainActivity)?.showHomeTab()
            10 -> fragment.showMoreOptionsDialog(fragment.requireActivity(), fragment.binding?.viewPager?.currentItem)
            else -> fragment.showExportPopup(fragment.requireContext(), v)
        }
    }
}
