/*
 * Restores the history adapter's items from its snapshot, cast to ArrayList; does nothing when the
 * adapter is null.
 */
package com.dravofen.qr.barcodescanner.barcodereader.fragments.result

import app.scan.history.HistoryFragment
import app.batch.BatchScanItem

fun HistoryFragment.refreshSelectedItems() {
    adapter?.let { it.items = it.itemsSnapshot as ArrayList<BatchScanItem> }
}
