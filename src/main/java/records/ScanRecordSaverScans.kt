package records

import app.database.ScanDao
import app.database.ScanDataEntity

/**
 * Stores a scan row; with duplicate scanning off an existing row of the same code is updated
 * instead of adding a second one. Returns the row id.
 */
fun ScanRecordSaver.saveRecord(dao: ScanDao, data: ScanDataEntity, duplicateScanning: Boolean): Long {
    if (!duplicateScanning) {
        val existing = dao.findScanByCode(data.scannedCode)
        if (existing?.uid != null) {
            data.uid = existing.uid
            dao.updateScanData(data)
            return existing.uid.toLong()
        }
    }
    return dao.insertScanData(data)
}
