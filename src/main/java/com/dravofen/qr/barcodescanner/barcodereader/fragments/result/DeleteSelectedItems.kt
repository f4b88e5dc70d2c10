/*
 * Deletes the scans whose uids are listed in the adapter's selected positions; does nothing when
 * the database or DAO is null.
 */
package com.dravofen.qr.barcodescanner.barcodereader.fragments.result

import app.adapter.BatchItemsAdapter
import app.scan.history.HistoryFragment

internal fun HistoryFragment.deleteSelectedItems(resultAdapter: BatchItemsAdapter) {
    database?.scanDao()?.deleteScansByUids(resultAdapter.selectedPositions)
}
