/*
 * Saves a scan result through ScanRecordSaver, stores the returned row id on the activity's
 * timestamp and on the current scan's uid, then refreshes the toolbar on the main dispatcher; the
 * database and preferences come from otherActivity, not activity.
 */
package com.dravofen.qr.barcodescanner.barcodereader.activities.result

import android.util.Log
import app.actions.CurrentScanHolder
import app.database.ScanDataEntity
import app.records.ScanRecordSaver
import app.ui2.PrefsStore
import com.dravofen.qr.barcodescanner.barcodereader.database.ScanDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun saveScanResult(activity: ScanResultInfoActivity, otherActivity: ScanResultInfoActivity, resultInfo: ScanDataEntity) {
    val dbActivity = otherActivity
    val dao = ScanDatabase.getInstance(dbActivity).scanDataDao()
    // The duplicate_scanning preference is passed unchanged to the saver as its third argument.
    val duplicateScanning = PrefsStore.getInstance(dbActivity).getBoolean("duplicate_scanning")
    val savedId = ScanRecordSaver.saveScanRecord(dao, resultInfo, duplicateScanning)
    val rowId = savedId
    val target = activity
    target.timestamp = rowId
    val rowIdInt = rowId.toInt()
    Log.e("----->up", "initToolbar: " + rowIdInt)
    // Keep the current scan in sync with the stored row id (-1 when none)
    val currentScan = CurrentScanHolder.currentScan
    if (currentScan != null) {
        val storedId = target.timestamp
        val uidValue: Int? = if (storedId != null) storedId.toInt() else -1
        currentScan.uid = uidValue
    }
    val mainDispatcher = Dispatchers.Main
    // withContext suspends until the toolbar refresh finishes, so callers resume only after it has
    // run.
    withContext(mainDispatcher) { refreshToolbar(target) }
}
