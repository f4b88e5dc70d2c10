package app.batch

import android.graphics.Bitmap
import app.database.ScanDataEntity

/**
 * One code of a batch scan: its saved history row (entity, also read as scanItem), the decoded
 * result it came from (payload), the row id (0 when history saving is off) and the camera frame.
 */
class BatchScanItem(
    @JvmField var entity: ScanDataEntity,
    @JvmField var payload: Any?,
    @JvmField var id: Long,
    @JvmField var bitmap: Bitmap?
) {
    val scanItem: ScanDataEntity
        get() = entity
}
