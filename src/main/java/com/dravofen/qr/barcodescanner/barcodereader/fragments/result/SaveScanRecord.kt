/*
 * Saves ScannerResultFragment.scanDataEntity through ScanRecordSaver, passing the
 * "duplicate_scanning" preference. The returned id goes into lastScanTime and then into
 * ScanState.currentItem's uid. The result view is shown only after that.
 */
package com.dravofen.qr.barcodescanner.barcodereader.fragments.result

import app.qr.listeners.BaseCreateFragment
import com.dravofen.qr.barcodescanner.barcodereader.database.ScanDatabase
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.ui2.PrefsStore
import records.ScanRecordSaver
import app.actions.ScanState

// Stores the current scan, keeps its row id and then shows the result view on the main thread.
internal suspend fun saveScanRecord() {
    val database = ScanDatabase.getInstance(BaseCreateFragment.mContext)
    val dao = database.scanDataDao()
    val id = ScanRecordSaver.saveRecord(
        dao,
        ScannerResultFragment.scanDataEntity,
        PrefsStore.getInstance(BaseCreateFragment.mContext)
            .getBoolean("duplicate_scanning")
    )
    ScannerResultFragment.lastScanTime = id
    // A null id falls back to -1, so a missing id gives uid -1.
    ScanState.currentItem?.uid = (ScannerResultFragment.lastScanTime ?: -1).toInt()
    // The view change runs on the main thread whatever dispatcher the caller suspends on.
    withContext(Dispatchers.Main) {
        ScannerResultFragment.resultHolder?.binding?.contentFrame?.let { AppUtils.showView(it) }
    }
}
