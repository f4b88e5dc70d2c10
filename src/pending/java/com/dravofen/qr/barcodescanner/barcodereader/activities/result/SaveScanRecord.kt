/*
 * Reads the duplicate-scanning preference, passes it with the record to ScanRecordSaver, and
 * shares the returned Long id between the activity and CurrentScanHolder.
 */
package com.dravofen.qr.barcodescanner.barcodereader.activities.result

import android.util.Log

import actions.CurrentScanHolder

import app.database.ScanDao
import app.database.ScanDataEntity

import app.ui2.PrefsStore

import com.dravofen.qr.barcodescanner.barcodereader.database.ScanDatabase

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import records.ScanRecordSaver

// Saves the scanned record, remembers its id on the activity and the current item, then refreshes the toolbar on the main thread.
suspend fun saveScanRecord(activity: ScanResultInfoActivityNew, hostActivity: ScanResultInfoActivityNew, scanRecord: ScanDataEntity) {
    val scanDao: ScanDao = ScanDatabase.getDatabase(hostActivity).scanDataDao()

    val saveD = PrefsStore.getInstance(hostActivity)
        .getBoolean("duplicate_scanning")


    val l = ScanRecordSaver.insertScan(scanDao, scanRecord, saveD)
    activity.savedTimestamp = l
    val savedNewTS = l.toInt()


    Log.e("----->up", "initToolbar: ${savedNewTS}")
    val currentScanHolder = CurrentScanHolder
    // Leaves the uid unchanged if currentItem is null, and sets -1 only when savedTimestamp is
    // null; toInt() keeps just the low 32 bits.
    currentScanHolder.currentItem?.uid = activity.savedTimestamp?.toInt() ?: -1
    // Runs the toolbar refresh on the UI thread, whatever dispatcher called this function.
    withContext(Dispatchers.Main) {
        refreshToolbarState(activity)
    }
}
