// Stand-in for ML Kit's InputImage (not served): one frame for the barcode detector, either an NV21
// buffer with its size and rotation (camera frames) or a Bitmap (still images).
package app.image

import android.graphics.Bitmap
import java.nio.ByteBuffer

class InputImage(
    val width: Int,
    val data: ByteBuffer?,
    val height: Int,
    val rotation: Int
) {
    var bitmap: Bitmap? = null
        private set

    companion object {
        @JvmStatic
        fun fromBitmap(bitmap: Bitmap, rotation: Int): InputImage =
            InputImage(bitmap.width, null, bitmap.height, rotation).also { it.bitmap = bitmap }
    }
}
