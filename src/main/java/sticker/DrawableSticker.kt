package sticker

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import com.dravofen.qr.barcodescanner.barcodereader.activities.style.QrStylingDataModel

/**
 * An image on the card: a QR code (content is its text) or a picked picture (content is its path).
 */
class DrawableSticker(
    val context: Context,
    bitmap: Bitmap?,
    editable: Boolean,
    var content: String?
) : StickerStyle() {

    @JvmField var bitmap: Bitmap = bitmap ?: Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
    @JvmField var id: String? = content
    var isQrSticker = false
    var isActive = false
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

    init {
        this.editable = editable
    }

    override fun getWidth(): Int = bitmap.width

    override fun getHeight(): Int = bitmap.height

    override fun draw(canvas: Canvas) {
        withPlacement(canvas) { canvas.drawBitmap(bitmap, 0f, 0f, paint) }
    }

    // A QR that could not be drawn (null) keeps the old bitmap.
    fun updateBitmap(newBitmap: Bitmap?) {
        if (newBitmap != null) bitmap = newBitmap
    }

    // 0..255
    fun setOpacity(alpha: Int) {
        paint.alpha = alpha
        opacity = alpha / 255f
    }

    // The QR's adjust-panel values the ratio group loads into its bar: opacity 0..1 (the paint's
    // alpha), the others -100..100.
    @JvmField var opacity = 1f
    @JvmField var shadow = 0f
    @JvmField var blur = 0f
    @JvmField var spread = 0f
    @JvmField var offset = 0f

    /** The QR's style (colours, logo, pattern) that its bitmap was drawn with. */
    var qrStylingData: QrStylingDataModel = QrStylingDataModel()
    var qrStyleData: QrStylingDataModel
        get() = qrStylingData
        set(value) { qrStylingData = value }
    var qrStyle: QrStylingDataModel
        get() = qrStylingData
        set(value) { qrStylingData = value }
    var styling: QrStylingDataModel
        get() = qrStylingData
        set(value) { qrStylingData = value }
    fun qrStyleData(): QrStylingDataModel = qrStylingData
    var qrText: String?
        get() = content
        set(value) { content = value }
    var metadata: Any? = null
    val view: Bitmap get() = bitmap
    val source: String? get() = content
    var isFlipped = false
    // A fixed sticker (a template's drawable) cannot be edited.
    var isFixed: Boolean
        get() = !editable
        set(value) { editable = !value }
    fun setDrawable(newBitmap: Bitmap?) = updateBitmap(newBitmap)
    val imagePath: String? get() = content
    var label: String?
        get() = content
        set(value) { content = value }
    val isEditable: Boolean get() = editable
}
