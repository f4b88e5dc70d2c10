package app.scan.history

import android.view.View
import android.widget.CheckBox

/**
 * Clicks on the batch list screen: 4 and 5 are the selection toolbar's export actions (image,
 * PDF), 6 its select-all box, 7 the header's back icon.
 */
class BatchActionClick(private val fragment: HistoryFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            4 -> fragment.showConfirmDialog(true)
            5 -> fragment.showConfirmDialog(false)
            6 -> {
                val all = (view as? CheckBox)?.isChecked == true
                fragment.adapter?.let { adapter ->
                    adapter.items?.forEach { it.scanItem.isSelected = all }
                    fragment.selectedItems = if (all) ArrayList(adapter.items.orEmpty()) else ArrayList()
                    adapter.notifyDataSetChanged()
                }
                fragment.setSelectionText(fragment.selectedItems.size.toString())
            }
            else -> fragment.activity?.onBackPressed()
        }
    }
}
