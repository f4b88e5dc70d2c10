/*
 * Saves the activity's scan, honoring the duplicate-scanning preference, passes the new record id
 * to the shared id text and the current scan item, then refreshes history. Any failure, including
 * a null scanData, is only logged.
 */
package com.dravofen.qr.barcodescanner.barcodereader.activities.result

import android.util.Log
import com.dravofen.qr.barcodescanner.barcodereader.database.ScanDatabase
import records.ScanRecordSaver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.ui2.PrefsStore
import app.actions.ScanState

suspend fun saveToHistoryCoroutine(activity: ScannerResultActivity) {


    try {
        val dao = ScanDatabase.getInstance(activity).scanDataDao()
        val isDuplicateEnabled = PrefsStore.getInstance(activity).getBoolean("duplicate_scanning")
        val recordId = ScanRecordSaver.saveScanRecord(dao, activity.scanData!!, isDuplicateEnabled)
        ScannerResultActivity.sharedIdText = recordId.toString()
        ScanState.currentItem?.uid = recordId.toInt()

            // Only the refresh moves to the main thread; the save above runs on the caller's
            // dispatcher.
            withContext(Dispatchers.Main) {
                scanHistoryUpdate(activity)
            }

    } catch (exception: Exception) {
        Log.e("ScannerResultActivity", "Error saving to history: ${exception.message}")
    }
}
