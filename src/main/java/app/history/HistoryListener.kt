/*
 * Routes history-list events (tap, check, long press, selection toggle, favorite change) to
 * HistoryQrFragment, picking the target by the mode given at construction. Mode 0 works on
 * generatedAdapter with GenerateData items, mode 1 on scanAdapter with ScanDataEntity items, and
 * any other value on allAdapter. A long press turns on selection mode and toggles the pressed row.
 * Later checks toggle rows only while that adapter is in selection mode, and each change pushes
 * the selected count to the fragment and syncs the toolbar checkbox. Favorite changes write the
 * item through the ScanDatabase DAO, point either c_2.a or CurrentScanHolder.CURRENT_SCAN_ITEM at
 * it while clearing the other, and may drop it from the list when HistoryState.filterMode is 1.
 */
package app.history

import state.HistoryState
import android.os.Handler
import android.view.View
import android.widget.CheckBox
import databinding.FragmentHistoryQrBinding.SelectionToolbar as DialogBinding
import app.database.GenerateData
import app.database.ScanDataEntity
import app.main.handlers.AppState
import app.qr.listeners.BaseCreateFragment as BaseQrFragment
import app.actions.CurrentScanHolder
import com.dravofen.qr.barcodescanner.barcodereader.activities.history.HistoryQrFragment
import com.dravofen.qr.barcodescanner.barcodereader.activities.history.PageType
import com.dravofen.qr.barcodescanner.barcodereader.database.ScanDatabase
import com.facebook.appevents.c_2

class HistoryListener(
    private val fragment: HistoryQrFragment,
    private val mode: Int
) : app.listeners.HistoryListener {

    /**
     * Casts the item to the type for this mode and shows the fragment's menu anchored to the
     * tapped view. The nullable cast lets null through, but a non-null item of another type throws
     * ClassCastException.
     */
    override fun onItemClicked(view: View, item: Any?) {
        when (mode) {
            0 -> {
                val generateItem = item as GenerateData?
                HistoryQrFragment.showSortMenu(fragment, fragment.requireActivity(), generateItem, view)
            }

            1 -> {
                val scanItem = item as ScanDataEntity?
                HistoryQrFragment.showSortMenu(fragment, fragment.requireActivity(), scanItem, view)
            }

            else -> {
                val scanItem = item as ScanDataEntity?
                HistoryQrFragment.showSortMenu(fragment, fragment.requireActivity(), scanItem, view)
            }
        }
    }

    /**
     * The positionId is handed straight to the adapter's toggleSelection, so it must be in the
     * form that adapter expects.
     */
    override fun onItemChecked(positionId: Int, item: Any?) {
        when (mode) {
            0 -> {
                // Rows are toggled only while the adapter exists and is in selection mode;
                // otherwise the else branch runs.
                if (fragment.generatedAdapter != null && fragment.generatedAdapter?.selectionMode == true) {
                    fragment.generatedAdapter?.toggleSelection(positionId)
                    fragment.setSelectionText(fragment.generatedAdapter?.selectedItems?.size.toString())
                    // When the count reaches 0 the toolbar is hidden, but the count text has
                    // already been set to "0" on the line above.
                    if (fragment.generatedAdapter?.selectedItems?.size == 0)
                        fragment.hideSelectionToolbar()
                    // The toolbar checkbox is checked only when the two list sizes are equal, e.g.
                    // 3 selected and 3 unselected gives checked, while 2 and 3 gives unchecked.
                    // The tagObject cast throws if the binding holds another type.
                    fragment.binding?.let { bind ->
                        val binding = bind.tagObject as DialogBinding
                        (binding.checkBox as CheckBox).isChecked =
                            fragment.generatedAdapter?.selectedItems?.size == fragment.generatedAdapter?.unselectedItems?.size
                    }
                } else {
                    // Handler() binds to the calling thread's Looper, so this must run on a thread
                    // that has one. The task runs after 1000 ms with code 8; the other branches
                    // use 10 and 14.
                    Handler().postDelayed(HistoryFragmentTask(fragment, 8), 1000L)
                }
            }

            1 -> {
                if (fragment.scanAdapter != null && fragment.scanAdapter?.selectionMode == true) {
                    fragment.scanAdapter?.toggleSelection(positionId)
                    fragment.setSelectionText(fragment.scanAdapter?.selectedItems?.size.toString())
                    if (fragment.scanAdapter?.selectedItems?.size == 0)
                        fragment.hideSelectionToolbar()
                    fragment.binding?.let { bind ->
                        val binding = bind.tagObject as DialogBinding
                        (binding.checkBox as CheckBox).isChecked =
                            fragment.scanAdapter?.selectedItems?.size == fragment.scanAdapter?.unselectedItems?.size
                    }
                } else {
                    Handler().postDelayed(HistoryFragmentTask(fragment, 10), 1000L)
                }
            }

            else -> {
                if (fragment.allAdapter != null && fragment.allAdapter?.selectionMode == true) {
                    fragment.allAdapter?.toggleSelection(positionId)
                    fragment.setSelectionText(fragment.allAdapter?.selectedItems?.size.toString())
                    if (fragment.allAdapter?.selectedItems?.size == 0)
                        fragment.hideSelectionToolbar()
                    fragment.binding?.let { bind ->
                        val binding = bind.tagObject as DialogBinding
                        (binding.checkBox as CheckBox).isChecked =
                            fragment.allAdapter?.selectedItems?.size == fragment.allAdapter?.unselectedItems?.size
                    }
                } else {
                    Handler().postDelayed(HistoryFragmentTask(fragment, 14), 1000L)
                }
            }
        }
    }

    /**
     * Unlike onItemChecked, this does not require selection mode first; it turns the mode on when
     * it is off.
     */
    override fun onItemLongPressed(positionId: Int) {
        when (mode) {
            0 -> {
                // Set on every long press, whichever mode is active.
                AppState.analyticsEnabled = true
                if (fragment.generatedAdapter != null && fragment.generatedAdapter?.selectionMode == false)
                    fragment.generatedAdapter?.setSelectionMode(true)
                // Toggling runs even if selection mode was already on, so a long press on a row
                // that is already selected deselects it.
                fragment.generatedAdapter?.toggleSelection(positionId)
                // If the adapter is null, the safe call yields null and toString() gives the text
                // "null".
                fragment.setSelectionText(fragment.generatedAdapter?.selectedItems?.size.toString())
                // Records which page owns the current selection: CREATE here, SCAN for mode 1 and
                // ALL otherwise.
                fragment.pageType = PageType.CREATE
                fragment.binding?.let { bind ->
                    val binding = bind.tagObject as DialogBinding
                    (binding.checkBox as CheckBox).isChecked =
                        fragment.generatedAdapter?.selectedItems?.size == fragment.generatedAdapter?.unselectedItems?.size
                }
            }

            1 -> {
                AppState.analyticsEnabled = true
                if (fragment.scanAdapter != null && fragment.scanAdapter?.selectionMode == false)
                    fragment.scanAdapter?.setSelectionMode(true)
                fragment.scanAdapter?.toggleSelection(positionId)
                fragment.setSelectionText(fragment.scanAdapter?.selectedItems?.size.toString())
                fragment.pageType = PageType.SCAN
                fragment.binding?.let { bind ->
                    val binding = bind.tagObject as DialogBinding
                    (binding.checkBox as CheckBox).isChecked =
                        fragment.scanAdapter?.selectedItems?.size == fragment.scanAdapter?.unselectedItems?.size
                }
            }

            else -> {
                AppState.analyticsEnabled = true
                if (fragment.allAdapter != null && fragment.allAdapter?.selectionMode == false)
                    fragment.allAdapter?.setSelectionMode(true)
                fragment.allAdapter?.toggleSelection(positionId)
                fragment.setSelectionText(fragment.allAdapter?.selectedItems?.size.toString())
                fragment.pageType = PageType.ALL
                fragment.binding?.let { bind ->
                    val binding = bind.tagObject as DialogBinding
                    (binding.checkBox as CheckBox).isChecked =
                        fragment.allAdapter?.selectedItems?.size == fragment.allAdapter?.unselectedItems?.size
                }
            }
        }
    }

    /**
     * All three branches are identical: true sets up the toolbar and false hides it, so mode has
     * no effect here.
     */
    override fun onSelectionToggled(isSelectionMode: Boolean) {
        when (mode) {
            0 -> {
                if (isSelectionMode)
                    fragment.setupSelectionToolbar()
                else
                    fragment.hideSelectionToolbar()
            }

            1 -> {
                if (isSelectionMode)
                    fragment.setupSelectionToolbar()
                else
                    fragment.hideSelectionToolbar()
            }

            else -> {
                if (isSelectionMode)
                    fragment.setupSelectionToolbar()
                else
                    fragment.hideSelectionToolbar()
            }
        }
    }

    override fun onFavoriteChanged(item: Any?) {
        when (mode) {
            0 -> {
                // The generated item becomes the shared c_2.a and the scan holder is cleared, so
                // only this item is held.
                val generateItem = item as GenerateData?
                c_2.a = generateItem
                CurrentScanHolder.CURRENT_SCAN_ITEM = null
                // The DAO write is not guarded by a null check on the item.
                ScanDatabase.getInstance(BaseQrFragment.mContext).getScanDao()
                    .updateGenerated(generateItem)
                // Only an item whose fav is exactly 0 is removed. For example, fav 0 leads to
                // deleteItem, while fav 1 or a null fav keeps the row.
                if (HistoryState.filterMode == 1)
                    generateItem?.let {
                        if (it.fav != null && it.fav == 0)
                            fragment.deleteItem(it)
                    }
            }

            1 -> {
                // This mirrors mode 0 with the holders swapped: the scan holder gets the item and
                // c_2.a is cleared.
                val scanItem = item as ScanDataEntity?
                CurrentScanHolder.CURRENT_SCAN_ITEM = scanItem
                c_2.a = null
                ScanDatabase.getInstance(BaseQrFragment.mContext).getScanDao()
                    .updateScan(scanItem)
                if (HistoryState.filterMode == 1)
                    scanItem?.let {
                        if (it.fav != null && it.fav == 0)
                            fragment.deleteItem(it)
                    }
            }

            else -> {
                val scanItem = item as ScanDataEntity?
                scanItem?.let {
                    // scannedImg must be non-empty and result null or empty. An item with an empty
                    // image string takes the else branch.
                    if (it.scannedImg?.isNotEmpty() == true && it.result.isNullOrEmpty()) {
                        // An item with an image but no result is matched to a generated item by uid
                        fragment.generatedItems.firstOrNull { generate ->
                            generate?.uid == it.uid
                        }?.let { generate ->
                            generate.fav = scanItem.fav
                            // fav is copied from the scan item onto the matching generated item
                            // before it is stored, so both carry the same value. If no uid
                            // matches, nothing is written and neither holder changes.
                            c_2.a = generate
                            CurrentScanHolder.CURRENT_SCAN_ITEM = null
                            ScanDatabase.getInstance(BaseQrFragment.mContext).getScanDao()
                                .updateGenerated(generate)
                        }
                    } else {
                        // Every other item is saved as a scan entry.
                        CurrentScanHolder.CURRENT_SCAN_ITEM = scanItem
                        c_2.a = null
                        ScanDatabase.getInstance(BaseQrFragment.mContext).getScanDao()
                            .updateScan(scanItem)
                    }
                    // Only this branch rebuilds the favorites list after the write, whichever path
                    // ran above. Modes 0 and 1 do not refresh it.
                    val favList = fragment.collectFavorites()
                    fragment.favoriteAdapter?.setItems(fragment.buildDisplayItems(favList))
                    // The empty state is judged from the freshly collected list, not from the
                    // adapter.
                    fragment.updateEmptyState(favList)
                    // When HistoryState.filterMode is 1, an item whose fav became 0 is removed from this
                    // list; a null fav keeps it.
                    if (HistoryState.filterMode == 1)
                        scanItem.fav?.let { fav ->
                            if (fav == 0)
                                fragment.deleteItem(scanItem)
                        }
                }
            }
        }
    }
}
