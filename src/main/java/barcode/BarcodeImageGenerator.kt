package barcode

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.common.BitMatrix

/**
 * Draws the image of a QR code or barcode with ZXing: dark modules black on white. Returns null
 * when the content does not fit the format (for example letters in an EAN-13).
 */
object BarcodeImageGenerator {

    @JvmStatic
    @JvmOverloads
    fun generate(context: Context?, text: String, format: BarcodeFormat?, width: Int, height: Int = width): Bitmap? {
        val matrix = encode(text, format ?: BarcodeFormat.QR_CODE, width, height, null) ?: return null
        return toBitmap(matrix)
    }

    @JvmStatic
    fun createBitmap(context: Context?, text: String, format: BarcodeFormat?, width: Int, height: Int): Bitmap? =
        generate(context, text, format, width, height)

    @JvmStatic
    fun createBarcode(context: Context?, text: String, format: BarcodeFormat?, width: Int, height: Int): Bitmap? =
        generate(context, text, format, width, height)

    @JvmStatic
    fun generateBarCodeBitmap(context: Context?, text: String, format: BarcodeFormat?, width: Int, height: Int): Bitmap? =
        generate(context, text, format, width, height)

    /** Encodes [text]; [extraHints] may set e.g. the QR error correction level. */
    @JvmStatic
    fun encode(text: String, format: BarcodeFormat, width: Int, height: Int, extraHints: Map<EncodeHintType, Any>?): BitMatrix? {
        if (text.isEmpty()) return null
        val hints = HashMap<EncodeHintType, Any>()
        hints[EncodeHintType.CHARACTER_SET] = "UTF-8"
        // A 1D code keeps its writer's quiet zone; the 2D symbols get a one-module border.
        if (format == BarcodeFormat.QR_CODE || format == BarcodeFormat.AZTEC || format == BarcodeFormat.DATA_MATRIX) hints[EncodeHintType.MARGIN] = 1
        extraHints?.let { hints.putAll(it) }
        return try {
            MultiFormatWriter().encode(text, format, width, height, hints)
        } catch (e: Exception) {
            null
        }
    }

    private fun toBitmap(matrix: BitMatrix): Bitmap {
        val w = matrix.width
        val h = matrix.height
        val pixels = IntArray(w * h)
        for (y in 0 until h) {
            val row = y * w
            for (x in 0 until w) pixels[row + x] = if (matrix[x, y]) Color.BLACK else Color.WHITE
        }
        return Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).apply { setPixels(pixels, 0, w, 0, 0, w, h) }
    }
}
