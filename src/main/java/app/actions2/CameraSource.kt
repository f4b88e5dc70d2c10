// Stand-in for the camera device. The preview opens android.hardware.Camera where one exists (for
// flash and zoom); the frames come from images handed to feedFrame (by a test or the start), which
// go to the scan handler as NV21 buffers, the way the camera's preview callback delivers them.
package app.actions2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.hardware.Camera
import android.util.Log
import android.view.SurfaceHolder
import android.view.View
import app.listeners.ColorAndScanHandler
import app.media.FrameMetadata
import app.ui2.PrefsStore
import java.nio.ByteBuffer

class CameraSource(private val context: Context?, private val overlay: View?) {
    var camera: Camera? = null
        private set
    private var handler: ColorAndScanHandler? = null

    @Volatile
    var isRunning = false
        private set

    fun setScanHandler(handler: ColorAndScanHandler) {
        this.handler?.stopScanning()
        this.handler = handler
    }

    /** Opens the camera stored as "dl_camera_type" and shows its preview on the holder. */
    @Synchronized
    fun start(holder: SurfaceHolder?): CameraSource {
        if (isRunning) return this
        val id = context?.let { PrefsStore.getInstance(it).getInt("dl_camera_type") } ?: 0
        var opened: Camera? = null
        camera = try {
            Camera.open(id)?.also { cam ->
                opened = cam
                if (holder != null) cam.setPreviewDisplay(holder)
                cam.startPreview()
            }
        } catch (e: Exception) {
            Log.d("ScannerTag", "No camera $id: ${e.message}")
            try {
                opened?.release()
            } catch (re: Exception) {
                Log.d("ScannerTag", "Camera release: ${re.message}")
            }
            null
        }
        isRunning = true
        return this
    }

    @Synchronized
    fun stop() {
        isRunning = false
        camera?.let {
            try {
                it.stopPreview()
                it.release()
            } catch (e: Exception) {
                Log.d("ScannerTag", "Camera stop: ${e.message}")
            }
        }
        camera = null
    }

    fun release() {
        stop()
        handler?.stopScanning()
        handler = null
    }

    fun c() = release()

    /** Sets the flash mode ("off", "torch") where the open camera offers it. */
    fun setFlashMode(mode: String): Boolean {
        val cam = camera ?: return false
        return try {
            val params = cam.parameters
            if (params.supportedFlashModes?.contains(mode) != true) return false
            params.flashMode = mode
            cam.parameters = params
            true
        } catch (e: Exception) {
            false
        }
    }

    /** Zoom from a 0..100 progress onto the camera's zoom range. */
    fun setZoom(progress: Int) {
        val cam = camera ?: return
        try {
            val params = cam.parameters
            if (!params.isZoomSupported) return
            params.zoom = params.maxZoom * progress.coerceIn(0, 100) / 100
            cam.parameters = params
        } catch (e: Exception) {
            Log.d("ScannerTag", "Zoom: ${e.message}")
        }
    }

    /** One preview frame: the image is handed to the scan handler as an upright NV21 frame. */
    fun feedFrame(frame: Bitmap) {
        val target = handler ?: return
        if (!isRunning) return
        val w = frame.width and 1.inv()
        val h = frame.height and 1.inv()
        val px = IntArray(w * h)
        frame.getPixels(px, 0, w, 0, 0, w, h)
        val nv21 = ByteArray(w * h * 3 / 2) { 128.toByte() }
        for (i in 0 until w * h) {
            val c = px[i]
            nv21[i] = ((Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000).toByte()
        }
        synchronized(target) {
            target.container = ByteBuffer.wrap(nv21)
            target.show = FrameMetadata(w, h, 0)
        }
        target.processFrame()
    }
}
