package app.actions2

import android.graphics.Bitmap
import android.os.SystemClock
import app.camera.ImageRotation
import app.listeners.ColorAndScanHandler
import app.main.handlers.AppState
import app.media.FrameMetadata
import java.nio.ByteBuffer

/**
 * Gets the codes the detector read in one frame. Each code goes to the scan handler with the frame
 * as a bitmap, until a single or manual scan takes over (AppState.adLoadingFlag); then the next
 * frame waiting in the handler is processed.
 */
class FrameCallback(
    private val handler: ColorAndScanHandler,
    private val data: ByteBuffer,
    private val kind: Int,
    private val metadata: FrameMetadata
) {
    fun invoke(results: List<ImageRotation>) {
        if (results.isNotEmpty() && !AppState.adLoadingFlag.get()) {
            val frame = toBitmap()
            val time = SystemClock.elapsedRealtime()
            for (barcode in results) {
                if (AppState.adLoadingFlag.get()) break
                handler.dispatchScanResult(barcode, frame, time)
            }
        }
        handler.processFrame()
    }

    /** The frame's luminance (the NV21 Y plane) as a grey bitmap. */
    private fun toBitmap(): Bitmap {
        val w = metadata.width
        val h = metadata.height
        val y = ByteArray(w * h)
        data.duplicate().apply { rewind() }.get(y)
        val px = IntArray(w * h) { i -> val v = y[i].toInt() and 0xff; (0xff shl 24) or (v shl 16) or (v shl 8) or v }
        return Bitmap.createBitmap(px, w, h, Bitmap.Config.ARGB_8888)
    }
}
