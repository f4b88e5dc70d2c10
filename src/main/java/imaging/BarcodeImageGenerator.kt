package imaging

import android.graphics.Bitmap
import android.os.Build

object BarcodeImageGenerator {
    /** Whether [config] is a hardware bitmap, which cannot be drawn onto. */
    @JvmStatic
    fun isHardware(config: Bitmap.Config): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && config == Bitmap.Config.HARDWARE
}
