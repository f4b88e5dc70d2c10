/*
 * Narrows the history adapter's items to those whose scanned code contains the query, ignoring
 * case. It then updates the adapter on the main thread and shows the subtitle only when items are
 * selected but nothing matched.
 */
package com.dravofen.qr.barcodescanner.barcodereader.fragments.result

import app.adapter.BatchItemsAdapter
import app.scan.history.HistoryFragment
import android.view.View
import com.dravofen.qr.barcodescanner.barcodereader.utils.setViewGone
import com.dravofen.qr.barcodescanner.barcodereader.utils.showView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.batch.BatchScanItem

suspend fun filterResults(
    resultAdapter: BatchItemsAdapter,
    newText: String?,
    fragment: HistoryFragment
) {
    var filteredList = ArrayList<BatchScanItem>()
    // Any exception is swallowed below, which leaves filteredList empty or partly filled.
    try {
        resultAdapter.items?.takeIf { it.isNotEmpty() }?.let { allItems ->
            if (newText.equals("", ignoreCase = true)) {
                // An empty query reuses the adapter's own list instance instead of a copy.
                filteredList = allItems
            } else {
                // The query is trimmed and lowercased, so " QR " matches "myqr.com". A null query
                // throws at the first non-null code and is caught, giving an empty result.
                allItems.forEach { item ->
                    if (item.entity.scannedCode?.lowercase()
                            ?.contains(newText!!.trim().lowercase()) == true
                    ) {
                        filteredList.add(item)
                    }
                }
            }
        }
    } catch (_: Exception) {
    }

    // Adapter and view updates must run on the main thread.
    withContext(Dispatchers.Main) {
        resultAdapter.updateItems(filteredList)
        if (fragment.selectedItems.isNotEmpty() && filteredList.isEmpty()) {
            (fragment.binding?.subtitle as View?)?.showView()
        } else {
            (fragment.binding?.subtitle as View?)?.setViewGone()
        }
    }
}
