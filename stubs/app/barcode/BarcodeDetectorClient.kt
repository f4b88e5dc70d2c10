// Stand-in for ML Kit's barcode scanner client (ML Kit is not served). The detection is handed on
// to ZXing (com.google.zxing:core): every code in the frame is read with ZXing's multiple-barcode
// readers and reported as app.camera.ImageRotation, in ML Kit's format numbering.
package app.barcode

import android.graphics.Point
import android.graphics.Rect
import app.camera.ImageRotation
import app.image.InputImage
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.LuminanceSource
import com.google.zxing.MultiFormatReader
import com.google.zxing.NotFoundException
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.Result
import com.google.zxing.common.BitMatrix
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.multi.GenericMultipleBarcodeReader
import com.google.zxing.multi.qrcode.QRCodeMultiReader
import java.io.Closeable

class BarcodeDetectorClient(private val options: Options) : Closeable {

    /** formats: ML Kit format flags OR-ed together; 0 reads every format. */
    class Options(val formats: Int)

    @Volatile
    private var closed = false

    fun process(image: InputImage): Task<List<ImageRotation>> {
        if (closed) return Tasks.forException(IllegalStateException("detector is closed"))
        return try {
            Tasks.forResult(detect(luminance(image)))
        } catch (e: Exception) {
            Tasks.forException(e)
        }
    }

    override fun close() {
        closed = true
    }

    private fun detect(source: LuminanceSource): List<ImageRotation> {
        val hints = mapOf(DecodeHintType.TRY_HARDER to true)
        val found = LinkedHashMap<String, Result>()
        // QR codes first with the QR multi reader, then every format with the generic reader,
        // which finds one code and looks again around it.
        val readers = listOf(
            { b: BinaryBitmap -> QRCodeMultiReader().decodeMultiple(b, hints) },
            { b: BinaryBitmap -> GenericMultipleBarcodeReader(MultiFormatReader()).decodeMultiple(b, hints) }
        )
        for (read in readers) {
            val results = try {
                read(BinaryBitmap(HybridBinarizer(source)))
            } catch (e: NotFoundException) {
                emptyArray()
            }
            for (r in results) found.putIfAbsent(r.barcodeFormat.name + "\u0000" + r.text, r)
        }
        if (found.isEmpty()) return emptyList()
        val black = BinaryBitmap(HybridBinarizer(source)).blackMatrix
        return found.values
            .filter { options.formats == 0 || options.formats and flagOf(it.barcodeFormat) != 0 }
            .map { toBarcode(it, black) }
    }

    private fun toBarcode(r: Result, black: BitMatrix): ImageRotation {
        val points = r.resultPoints.orEmpty().filterNotNull().map { Point(it.x.toInt(), it.y.toInt()) }
        var box: Rect? = null
        if (points.isNotEmpty()) {
            box = Rect(points.minOf { it.x }, points.minOf { it.y }, points.maxOf { it.x }, points.maxOf { it.y })
            // A 1D code reports the two ends of the one line it was read on; its box reaches up
            // and down as far as the rows show the same bars.
            if (box.height() == 0 && box.width() > 0) {
                val y = box.top
                fun same(row: Int): Boolean {
                    if (row < 0 || row >= black.height) return false
                    var equal = 0
                    for (x in box.left..box.right) if (black[x, row] == black[x, y]) equal++
                    return equal * 10 >= (box.width() + 1) * 9
                }
                while (same(box.top - 1)) box.top--
                while (same(box.bottom + 1)) box.bottom++
            }
        }
        return ImageRotation(ImageRotation.Payload(r.text, flagOf(r.barcodeFormat), r.rawBytes), box, points.toTypedArray())
    }

    private fun luminance(image: InputImage): LuminanceSource {
        val bitmap = image.bitmap
        if (bitmap != null) {
            val pixels = IntArray(bitmap.width * bitmap.height)
            bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
            return RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
        }
        val data = requireNotNull(image.data) { "image has neither bitmap nor buffer" }
        val w = image.width
        val h = image.height
        val y = ByteArray(w * h)
        data.duplicate().apply { rewind() }.get(y)
        // The Y plane is turned upright the way the camera reports its rotation.
        return when (image.rotation) {
            90, 270 -> {
                val r = ByteArray(w * h)
                for (row in 0 until h) for (col in 0 until w) {
                    val src = y[row * w + col]
                    if (image.rotation == 90) r[col * h + (h - 1 - row)] = src else r[(w - 1 - col) * h + row] = src
                }
                PlanarYUVLuminanceSource(r, h, w, 0, 0, h, w, false)
            }
            180 -> PlanarYUVLuminanceSource(y.reversedArray(), w, h, 0, 0, w, h, false)
            else -> PlanarYUVLuminanceSource(y, w, h, 0, 0, w, h, false)
        }
    }

    companion object {
        @JvmField
        val DEFAULT_OPTIONS = Options(0)

        private val FLAGS = mapOf(
            BarcodeFormat.CODE_128 to 1, BarcodeFormat.CODE_39 to 2, BarcodeFormat.CODE_93 to 4,
            BarcodeFormat.CODABAR to 8, BarcodeFormat.DATA_MATRIX to 16, BarcodeFormat.EAN_13 to 32,
            BarcodeFormat.EAN_8 to 64, BarcodeFormat.ITF to 128, BarcodeFormat.QR_CODE to 256,
            BarcodeFormat.UPC_A to 512, BarcodeFormat.UPC_E to 1024, BarcodeFormat.PDF_417 to 2048,
            BarcodeFormat.AZTEC to 4096
        )

        /** ML Kit's flag for a ZXing format; 0 for a format ML Kit does not name. */
        @JvmStatic
        fun flagOf(format: BarcodeFormat): Int = FLAGS[format] ?: 0
    }
}
