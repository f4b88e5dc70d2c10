package app.scan.history

import app.batch.BatchScanItem
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils

/**
 * The batch list's callbacks; kind picks the value handled: 0 (NO_REQUEST) the batch results
 * (the list to show; an empty one shows the empty text), 1 the selection count to show, 2 the
 * request to leave selection mode.
 */
class FragmentCallbackListener(val fragment: HistoryFragment, val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            HistoryFragment.NO_REQUEST -> {
                @Suppress("UNCHECKED_CAST")
                val items = (value as? ArrayList<BatchScanItem>) ?: return
                fragment.selectedItems = ArrayList(items)
                fragment.adapter?.updateItems(ArrayList(items))
                fragment.binding?.let {
                    if (items.isEmpty()) AppUtils.showView(it.subtitle as android.view.View?)
                    else AppUtils.setViewGone(it.subtitle as android.view.View?)
                }
            }
            1 -> fragment.setSelectionText(value.toString())
            else -> fragment.exitSelectionMode()
        }
    }
}
