package app.batch

import android.graphics.Bitmap
import app.database.ScanDataEntity

/** One code of a batch scan: its stored row, the frame's rotation, the row id and the frame. */
class BatchScanItem(
    val entity: ScanDataEntity,
    val rotation: Int,
    val rowId: Long,
    val bitmap: Bitmap?
) {
    val scanData: ScanDataEntity
        get() = entity
}
