package app.actions2

import app.camera.ImageRotation
import app.listeners.ColorAndScanHandler
import app.media.FrameMetadata
import app.media.IntTriple
import java.nio.ByteBuffer

/**
 * Gets the codes the detector read in one frame and hands them to the frame's success listener
 * (CallbackDispatcher kind 0), which applies the scan mode (QR only, barcode only) to the first
 * code, dispatches it with the frame as a bitmap and asks the handler for the next frame.
 */
class FrameCallback(
    private val handler: ColorAndScanHandler,
    private val data: ByteBuffer,
    private val kind: Int,
    private val metadata: FrameMetadata
) {
    fun invoke(results: List<ImageRotation>) {
        CallbackDispatcher(handler, data, kind, IntTriple(metadata.width, metadata.height, metadata.rotation)).invoke(results)
    }
}
