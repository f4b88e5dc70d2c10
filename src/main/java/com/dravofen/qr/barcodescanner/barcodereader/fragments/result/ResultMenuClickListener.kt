/*
 * Handles the confirm click of a delete dialog over the history list, in two modes chosen by
 * deleteSelected: dropping the adapter's selected entries, or clearing every item the fragment
 * holds. In both modes the database rows are deleted only when the "saveHistory" preference is
 * true, while the fragment's in-memory list is updated either way. Both modes can end by calling
 * the activity's handleBackPressFragments, and the dialog is dismissed last.
 */
package com.dravofen.qr.barcodescanner.barcodereader.fragments.result

import android.app.Dialog
import android.view.View
import android.view.View.OnClickListener
import android.widget.TextView
import android.widget.Toast
import app.qr.listeners.BaseCreateFragment
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.activities.main.MainActivity
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils
import com.ferfalk.simplesearchview.SimpleSearchView
import app.scan.history.HistoryFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.ui2.PrefsStore

class ResultMenuClickListener(
    private val fragment: HistoryFragment,
    private val deleteSelected: Boolean,
    private val dialog: Dialog
) :
    OnClickListener {
    override fun onClick(v: View?) {
        Toast.makeText(
            BaseCreateFragment.mContext,
            fragment.getString(R.string.image_processing),
            Toast.LENGTH_SHORT
        ).show()
        // Selected-only mode first hides the container and title views, then removes the picked
        // entries from the database and from the fragment's list.
        if (deleteSelected) {
            fragment.binding?.let { AppUtils.setViewGone(it.container) }
            fragment.binding?.let { AppUtils.setViewGone(it.title as View?) }
            fragment.binding?.let { SimpleSearchView.a(it.searchView as SimpleSearchView?) }
            val adapter = fragment.adapter
            if (adapter != null) {
                if (adapter.selectedPositions.size > 0) {
                    val context = BaseCreateFragment.mContext
                    if (context != null && PrefsStore.getInstance(
                            context
                        ).getBoolean(
                            "saveHistory"
                        )
                    ) {
                        // The delete runs on an IO coroutine that is not tied to the fragment, so
                        // the list updates below run without waiting for it.
                        CoroutineScope(Dispatchers.IO).launch {
                            fragment.deleteSelectedItems(adapter)
                        }
                    }
                }
                if (adapter.selectedItems.size > 0) {
                    // Each removal updates the count label and either refills the adapter with
                    // what is left or, once nothing is left, goes back; for example, with two of
                    // two items selected, the second pass finds size 0 and calls
                    // handleBackPressFragments.
                    for (item in adapter.selectedItems) {
                        fragment.selectedItems.remove(item)
                        fragment.binding?.let {
                            (it.close as TextView).text =
                                fragment.selectedItems.size
                                    .toString() + " " + fragment.getString(R.string.items_selected)
                        }
                        if (fragment.selectedItems.size != 0) {
                            fragment.adapter?.updateItems(fragment.selectedItems)
                        } else {
                            (BaseCreateFragment.mContext as? MainActivity)?.handleBackPressFragments()
                        }
                    }
                }
            }
            // Selection mode is left and the views are reset even when the adapter is null.
            fragment.exitSelectionMode()
            fragment.resetViews()
        } else {
            val context = BaseCreateFragment.mContext
            if (context != null && PrefsStore.getInstance(context)
                    .getBoolean("saveHistory")
            ) {

                val database = fragment.database
                if (database != null) {
                    val dao = database.scanDataDao()
                    if (dao != null) {
                        val array: ArrayList<Int> = ArrayList()
                        // Every item the fragment holds has its rowId converted to Int, so all
                        // rows go in one deleteScansByUids call.
                        for (scanDataEntity in fragment.selectedItems) {
                            array.add(scanDataEntity.rowId.toInt())
                        }
                        dao.deleteScansByUids(array)
                    }
                }
            }
            // The in-memory list is cleared whether or not the database was touched.
            fragment.selectedItems.clear()
            (BaseCreateFragment.mContext as? MainActivity)?.handleBackPressFragments()
        }
        // Reached in both modes, after any deletion has started.
        dialog.dismiss()
    }
}
