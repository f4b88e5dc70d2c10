// Stand-in for a relocated (shrinker-renamed) copy of Coil's bitmap helpers: whether a config is the
// hardware one, and the scale that fits a source size into a target (Coil's own DecodeUtils).
package bitmaps

import android.graphics.Bitmap
import android.os.Build
import coil.decode.DecodeUtils
import coil.size.Scale

object BarcodeImageGenerator {
    @JvmStatic
    fun isHardware(config: Bitmap.Config): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && config == Bitmap.Config.HARDWARE

    @JvmStatic
    fun computeScaleFactor(srcWidth: Int, srcHeight: Int, dstWidth: Int, dstHeight: Int, scale: Scale): Double =
        DecodeUtils.computeSizeMultiplier(srcWidth, srcHeight, dstWidth, dstHeight, scale)
}
