/*
 * Looks up the stored id for the given content in the scan database. When one exists, it publishes
 * the id to ScannerResultActivity.sharedFavorite on the main thread.
 */
package com.dravofen.qr.barcodescanner.barcodereader.activities.result

import com.dravofen.qr.barcodescanner.barcodereader.database.ScanDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SaveToHistoryTask(private val activity: ScannerResultActivity, private val content: String) {
    suspend fun run() {
        try {
            val data = ScanDatabase.getInstance(activity).scanDao().getIdByContent(content)
            withContext(Dispatchers.Main) {
                // A null result leaves sharedFavorite unchanged, and any exception is swallowed
                // silently.
                if (data != null) {
                    ScannerResultActivity.sharedFavorite = data
                }
            }
        } catch (e: Exception) {

        }
    }
}
