package records

import android.content.Context
import app.database.GenerateData
import app.database.ScanDao
import app.database.ScanDataEntity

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

    /** The same for a scan: returns the id of the stored row. */
    @JvmStatic
    fun saveScanRecord(dao: ScanDao, data: ScanDataEntity, duplicateScanning: Boolean): Long {
        if (!duplicateScanning) {
            val existing = dao.findScanByCode(data.scannedCode)
            if (existing?.uid != null) {
                data.uid = existing.uid
                dao.updateScan(data)
                return existing.uid.toLong()
            }
        }
        return dao.insertScan(data)
    }

    /** saveScanRecord as the result fragment calls it. */
    @JvmStatic
    fun saveRecord(dao: ScanDao, data: ScanDataEntity?, duplicateScanning: Boolean?): Long =
        saveScanRecord(dao, data!!, duplicateScanning == true)
}
