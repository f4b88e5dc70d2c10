package sticker

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.view.MotionEvent
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.stickerview.StickerView

/**
 * One handle drawn around the selected sticker of a StickerView: its picture, where it sits (x, y
 * and the matrix that turns it with the sticker), its touch radius, and what a touch on it does.
 */
class StickerIcon(private val drawable: Drawable?) {
    @JvmField var x = 0f
    @JvmField var y = 0f
    @JvmField var iconRadius = 30f
    @JvmField val matrix = Matrix()
    @JvmField var iconEvent: StickerIconEvent? = null

    init {
        drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
    }

    fun getWidth(): Int = drawable?.intrinsicWidth ?: 0

    fun getHeight(): Int = drawable?.intrinsicHeight ?: 0

    /** A filled circle of the touch radius under the picture. */
    fun drawCircled(canvas: Canvas, paint: Paint) {
        canvas.drawCircle(x, y, iconRadius, paint)
        drawDrawable(canvas)
    }

    fun drawDrawable(canvas: Canvas) {
        val picture = drawable ?: return
        canvas.save()
        canvas.concat(matrix)
        picture.draw(canvas)
        canvas.restore()
    }

    fun onActionDown(view: StickerView, event: MotionEvent) {
        iconEvent?.onActionDown(view, event)
    }

    fun onActionMove(view: StickerView, event: MotionEvent) {
        iconEvent?.onActionMove(view, event)
    }

    fun onActionUp(view: StickerView, event: MotionEvent) {
        iconEvent?.onActionUp(view, event)
    }
}
