package app.batch

import android.graphics.Bitmap
import app.camera.ImageRotation
import app.database.ScanDataEntity

/** One code of a batch scan: its stored row, the detected code, the row id and the frame. */
class BatchScanItem(
    val entity: ScanDataEntity,
    val payload: ImageRotation?,
    val rowId: Long,
    val bitmap: Bitmap?
) {
    val scanData: ScanDataEntity
        get() = entity
}
