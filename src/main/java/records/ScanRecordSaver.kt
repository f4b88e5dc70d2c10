package records

import android.content.Context
import app.database.GenerateData
import app.database.ScanDao

/**
 * Stores scan and generate records; with duplicate scanning off an existing record of the same
 * code is updated instead of adding a second one.
 */
object ScanRecordSaver {

    @JvmStatic
    fun insertScan(dao: ScanDao, context: Context, data: GenerateData, duplicateScanning: Boolean): Long {
        if (!duplicateScanning) {
            val existing = dao.findGenerateByCode(data.scannedCode)
            if (existing?.uid != null) {
                data.uid = existing.uid
                dao.updateGenerated(data)
                return existing.uid.toLong()
            }
        }
        return dao.insertGenerateData(data)
    }
}
