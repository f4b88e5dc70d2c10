package imageutils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.RectF
import java.io.Closeable
import java.io.InputStream

/** Image file helpers of the crop view: decode a picture for a view's size, close streams quietly. */
object DisplayParser {
    /**
     * Decodes [stream], keeps the part [crop] names (fractions of width and height, 0..1) and
     * scales it down to fit [width]×[height] when both are positive; null when it is no image.
     */
    @JvmStatic
    fun decodeBitmap(stream: InputStream, width: Int, height: Int, crop: RectF): Bitmap? {
        val full = BitmapFactory.decodeStream(stream) ?: return null
        val left = (crop.left * full.width).toInt().coerceIn(0, full.width - 1)
        val top = (crop.top * full.height).toInt().coerceIn(0, full.height - 1)
        val w = ((crop.right - crop.left) * full.width).toInt().coerceIn(1, full.width - left)
        val h = ((crop.bottom - crop.top) * full.height).toInt().coerceIn(1, full.height - top)
        val part = if (left == 0 && top == 0 && w == full.width && h == full.height) full
        else Bitmap.createBitmap(full, left, top, w, h)
        if (width <= 0 || height <= 0 || (part.width <= width && part.height <= height)) return part
        val scale = minOf(width.toFloat() / part.width, height.toFloat() / part.height)
        return Bitmap.createScaledBitmap(part, maxOf(1, (part.width * scale).toInt()), maxOf(1, (part.height * scale).toInt()), true)
    }

    @JvmStatic
    fun closeQuietly(vararg closeables: Closeable?) {
        for (closeable in closeables) {
            try {
                closeable?.close()
            } catch (e: Exception) {
            }
        }
    }
}
