/*
 * Routes item events from the history lists back to HistoryQrFragment. Mode 0 uses the favorites
 * adapter and page; any other mode uses the all-scans adapter. A long press turns on selection
 * mode and toggles a row. A check event toggles a row only while selection mode is on; otherwise
 * it schedules a list refresh. A favorite change writes to ScanDatabase, either updating a
 * matching generated entry or inserting the scanned entity. It then rebuilds the favorites list,
 * and may delete the item. Shared state written here includes Utils.analyticsEnabled,
 * ScanState.currentItem and c_2.a.
 */
package app.history

import state.HistoryState
import android.os.Handler
import android.view.View
import android.widget.CheckBox
import app.qr.listeners.BaseCreateFragment
import com.dravofen.qr.barcodescanner.barcodereader.activities.history.HistoryQrFragment
import com.dravofen.qr.barcodescanner.barcodereader.activities.history.PageType
import com.dravofen.qr.barcodescanner.barcodereader.database.ScanDatabase
import com.facebook.appevents.c_2
import app.main.handlers.AppState as Utils
import app.database.ScanDataEntity
import app.listeners.HistoryListener
import app.actions.ScanState
import databinding.FragmentHistoryQrBinding.SelectionToolbar as DialogBinding

/**
 * mode is only compared with 0, so any other value, not just 1, takes the scans path.
 */
class SelectionListener(
    val fragment: HistoryQrFragment,
    val mode: Int // 0 = favorites, otherwise scans
) : HistoryListener {

    /**
     * The selection count is shown as text. If the adapter is null, the nullable size's toString
     * yields the string "null".
     */
    override fun onItemLongPressed(position: Int) {
        when (mode) {
            0 -> {
                Utils.analyticsEnabled = true
                val adapter = fragment.favoriteAdapter

                if (adapter != null && !adapter.selectionMode) {
                    adapter.setSelectionMode(true)
                }

                adapter?.toggleSelection(position)
                fragment.setSelectionText(adapter?.getSelectedItems()?.size.toString())
                fragment.pageType = PageType.FAVORITE

                if (fragment.binding != null) {
                    // tagObject must hold a DialogBinding. A null or differently typed value makes
                    // this cast throw.
                    val selectAllCheckBox =
                        (fragment.binding?.tagObject as DialogBinding).selectAllCheckBox as CheckBox
                    val selectedCount = adapter?.getSelectedItems()?.size
                    val unselectedCount = adapter?.getUnselectedItems()?.size
                    // The box is checked when the two counts are equal: counts 2 and 2 check it, 3
                    // and 1 clear it. With a null adapter both counts are null, so it ends up
                    // checked.
                    selectAllCheckBox.isChecked = selectedCount == unselectedCount
                }
            }

            else -> {
                Utils.analyticsEnabled = true
                val adapter = fragment.allAdapter

                if (adapter != null && !adapter.selectionMode) {
                    adapter.setSelectionMode(true)
                }

                adapter?.toggleSelection(position)
                fragment.setSelectionText(adapter?.getSelectedItems()?.size.toString())
                fragment.pageType = PageType.SCAN

                if (fragment.binding != null) {
                    val selectAllCheckBox =
                        (fragment.binding?.tagObject as DialogBinding).selectAllCheckBox as CheckBox

                    // Same rule as the favorites branch, applied to allAdapter's counts.
                    val selectedCount = adapter?.getSelectedItems()?.size
                    val unselectedCount = adapter?.getUnselectedItems()?.size
                    selectAllCheckBox.isChecked = selectedCount == unselectedCount
                }
            }
        }
    }

    /**
     * Both modes make the same call. A non-null item that is not a ScanDataEntity throws
     * ClassCastException here.
     */
    override fun onItemClicked(view: View, item: Any?) {
        when (mode) {
            0 -> HistoryQrFragment.showSortMenu(
                fragment, fragment.requireActivity(), item as ScanDataEntity?, view
            )

            else -> HistoryQrFragment.showSortMenu(
                fragment, fragment.requireActivity(), item as ScanDataEntity?, view
            )
        }
    }

    /**
     * Outside selection mode, or with a null adapter, no row is toggled and only a delayed refresh
     * is scheduled.
     */
    override fun onItemChecked(position: Int, item: Any?) {
        when (mode) {
            0 -> {
                // This cast only checks the type, so a wrong item type throws before any state
                // changes.
                item as ScanDataEntity?
                val adapter = fragment.favoriteAdapter
                if (adapter != null && adapter.selectionMode) {
                    adapter.toggleSelection(position)
                    fragment.setSelectionText(adapter.getSelectedItems().size.toString())
                    // Clearing the last selection hides the toolbar, but the checkbox below is
                    // still updated afterwards.
                    if (adapter.getSelectedItems().size == 0) fragment.hideSelectionToolbar()
                    fragment.binding?.let { binding ->
                        val selectAllCheckBox =
                            (binding.tagObject as DialogBinding).selectAllCheckBox as CheckBox
                        val selectedCount = adapter.getSelectedItems().size
                        val unselectedCount = adapter.getUnselectedItems().size
                        selectAllCheckBox.isChecked = selectedCount == unselectedCount
                    }
                } else {
                    // Handler() binds to the calling thread's Looper, so refreshList runs on that
                    // thread about 1000 ms later.
                    Handler().postDelayed({ fragment.refreshList() }, 1000)
                }
            }

            else -> {
                item as ScanDataEntity?
                val adapter = fragment.allAdapter
                if (adapter != null && adapter.selectionMode) {
                    adapter.toggleSelection(position)
                    fragment.setSelectionText(adapter.getSelectedItems().size.toString())
                    if (adapter.getSelectedItems().size == 0) fragment.hideSelectionToolbar()
                    fragment.binding?.let { binding ->
                        val selectAllCheckBox =
                            (binding.tagObject as DialogBinding).selectAllCheckBox as CheckBox
                        val selectedCount = adapter.getSelectedItems().size
                        val unselectedCount = adapter.getUnselectedItems().size
                        selectAllCheckBox.isChecked = selectedCount == unselectedCount
                    }
                } else {
                    // Same delayed refresh as the favorites branch, for the scans list.
                    Handler().postDelayed({ fragment.refreshList() }, 1000)
                }
            }
        }
    }

    /**
     * Both modes behave alike: true sets up the selection toolbar and false hides it.
     */
    override fun onSelectionToggled(selectionMode: Boolean) {
        when (mode) {
            0 -> if (selectionMode) {
                fragment.setupSelectionToolbar()
            } else {
                fragment.hideSelectionToolbar()
            }

            else -> if (selectionMode) {
                fragment.setupSelectionToolbar()
            } else {
                fragment.hideSelectionToolbar()
            }
        }
    }

    /**
     * Writes the toggled favorite to the database, then rebuilds the favorites adapter from
     * collectFavorites in both modes, never touching allAdapter.
     */
    override fun onFavoriteChanged(item: Any?) {
        when (mode) {
            0 -> {
                val entity = item as ScanDataEntity?
                entity?.let {
                    val marker = it.searchTxt
                    // For example, searchTxt "GENERATED_ITEM_MARKER_42" yields uid 42. A
                    // non-numeric suffix yields null, so nothing is written, but the list is still
                    // rebuilt.
                    if (marker != null && marker.startsWith("GENERATED_ITEM_MARKER_")) {
                        // Extract the UID from the marker
                        val targetUid =
                            marker.substring("GENERATED_ITEM_MARKER_".length).toIntOrNull()

                        if (targetUid != null) {
                            // find returns the first match, so if several generated items share a
                            // uid, only the first is updated.
                            val generated = fragment.generatedItems.find { it?.uid == targetUid }

                            if (generated != null) {
                                // Update the database
                                generated.isFav = it.isFav
                                // On the generated path c_2.a holds the item and
                                // ScanState.currentItem is cleared. The scanned path does the
                                // reverse, so only one of them is set.
                                c_2.a = generated
                                ScanState.currentItem = null
                                ScanDatabase.getInstance(BaseCreateFragment.mContext)
                                    .scanDao().updateItem(generated)
                            }
                        }
                    } else {
                        // It's a real scanned item, save as usual
                        ScanState.currentItem = it
                        // A scanned item is inserted rather than updated, and the entity itself is
                        // passed as given.
                        c_2.a = null
                        ScanDatabase.getInstance(BaseCreateFragment.mContext)
                            .scanDao().insertItem(it)
                    }

                    // Update the adapter
                    val newUnified = fragment.collectFavorites()
                    // Rebuilding happens even when no write occurred, such as when no generated
                    // item matched.
                    fragment.favoriteAdapter?.setItems(
                        fragment.buildDisplayItems(newUnified)
                    )
                    // updateEmptyState receives the same list that filled the adapter, so the
                    // empty view matches what is displayed.
                    fragment.updateEmptyState(newUnified)

                    // Auto-delete logic
                    if (HistoryState.filterMode == 1 && it.isFav == 0) {
                        // Reached only when HistoryState.filterMode is exactly 1 and the item is
                        // not a favorite; it runs after the list was rebuilt.
                        fragment.deleteItem(it)
                    }
                }
            }

            else -> {
                // In scans mode, a generated item is recognised by its fields rather than by a
                // searchTxt marker.
                val entity = item as ScanDataEntity?
                entity?.let {
                    // Check if it's a generated item (has scannedImg but result is null/empty)
                    val isGenerated =
                        !it.scannedImg.isNullOrEmpty() && (it.result.isNullOrEmpty())

                    // For example, scannedImg "a.png" with an empty result counts as generated,
                    // while any non-empty result sends the item to insertItem.
                    if (isGenerated) {
                        // It's a generated item, find the original GenerateData and update it
                        val generated =
                            fragment.generatedItems.find { candidate -> candidate?.uid == it.uid }

                        // The match is made on uid directly. With no match, the database is not
                        // written, but the favorites list is still rebuilt.
                        if (generated != null) {
                            // Update the database
                            generated.isFav = it.isFav
                            c_2.a = generated
                            ScanState.currentItem = null
                            // Same pairing as the favorites branch: c_2.a gets the generated item
                            // and ScanState.currentItem is cleared before updateItem.
                            ScanDatabase.getInstance(BaseCreateFragment.mContext)
                                .scanDao().updateItem(generated)
                        }
                    } else {
                        // It's a real scanned item, save as a new ScanDataEntity
                        ScanState.currentItem = it
                        c_2.a = null
                        // The scanned entity is inserted with its current isFav value.
                        ScanDatabase.getInstance(BaseCreateFragment.mContext)
                            .scanDao().insertItem(it)
                    }

                    // Update the adapter
                    val newUnified = fragment.collectFavorites()
                    // Even in scans mode, the favorites adapter is the one refreshed.
                    fragment.favoriteAdapter?.setItems(
                        fragment.buildDisplayItems(newUnified)
                    )
                    fragment.updateEmptyState(newUnified)

                    // Auto-delete logic
                    if (HistoryState.filterMode == 1 && it.isFav == 0) {
                        // This runs after the rebuild, only when filterMode is 1 and the item is
                        // no longer a favorite.
                        fragment.deleteItem(it)
                    }
                }
            }
        }
    }
}
