package com.dravofen.qr.barcodescanner.barcodereader.fragments.result

import screens.BatchResultFragment
import app.batch.BatchScanItem

fun BatchResultFragment.refreshSelectedItems() {
    // The cast throws unless the snapshot is an ArrayList.
    adapter?.let { it.allItems = it.getItemsSnapshot() as ArrayList<BatchScanItem> }
}
