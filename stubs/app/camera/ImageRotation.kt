// Stand-in for the ML Kit barcode result (ML Kit is not served): one detected code, its format
// flag (ML Kit's numbering: 1 CODE_128 ... 256 QR_CODE ... 4096 AZTEC), raw value and bounding box.
// Filled by app.barcode.BarcodeDetectorClient, which hands the decoding on to ZXing.
package app.camera

import android.graphics.Point
import android.graphics.Rect

class ImageRotation(
    @JvmField val payload: Payload,
    @JvmField val boundingBox: Rect?,
    @JvmField val cornerPoints: Array<Point>?
) {
    /** The decoded content: text() is the raw value, format() the format flag. */
    class Payload(private val rawValue: String?, private val format: Int, val rawBytes: ByteArray?) {
        fun text(): String? = rawValue
        fun format(): Int = format
        fun getText(): String? = rawValue
    }

    fun flags(): Int = payload.format()

    fun flag(): Int = payload.format()

    /** The decoded text, as the result screen reads it. */
    val textSource: Payload get() = payload

    /** The code's box in the frame, which the result screen crops from it. */
    val mCropRect: Rect? get() = boundingBox

    val flag: Int get() = payload.format()

    val value: ImageRotation get() = this

    val rawValue: String? get() = payload.text()

    /** The code itself, as the batch list reads it (barcode.rawValue()). */
    val barcode: ImageRotation get() = this

    fun rawValue(): String? = payload.text()
}
