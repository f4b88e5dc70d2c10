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

    /** The stored row, as the batch list reads it (header flag, date, selection). */
    val scanItem: ScanDataEntity
        get() = entity

    /** The row id, as the batch list reports selected positions. */
    val position: Long
        get() = rowId
}
