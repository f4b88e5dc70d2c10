/*
 * Filters the history list as search text changes. An empty query puts back fragment.selectedItems
 * and shows the subtitle only when that list is empty. Any other text is passed to filterResults
 * on an IO coroutine. Nothing happens while the adapter is null or AppState.adsEnabled is false.
 */
package com.dravofen.qr.barcodescanner.barcodereader.fragments.result

import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils
import android.view.View
import app.main.handlers.AppState
import app.scan.history.HistoryFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import listeners.WaterfallResultProvider

class ResultQueryListener(private val fragment: HistoryFragment) : WaterfallResultProvider {
    override fun filterByQuery(newText: String) {
        // The dialog is dismissed before the adapter and ad checks, so it closes even when no
        // filtering follows.
        fragment.dismissDialog()
        val adapter = fragment.adapter
        if (adapter != null && AppState.adsEnabled) {
            if (newText.isEmpty()) {
                adapter.updateItems(fragment.selectedItems)
                if (fragment.selectedItems.size == 0) {
                    fragment.binding?.let { AppUtils.showView(it.subtitle as View?) }
                } else {
                    fragment.binding?.let { AppUtils.setViewGone(it.subtitle as View?) }
                }
            } else {
                CoroutineScope(Dispatchers.IO).launch {
                    filterResults(adapter, newText, fragment)
                }
            }
        }
    }
}
