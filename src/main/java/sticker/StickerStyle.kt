package sticker

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.RectF

/**
 * One item on a card's sticker view: its size, the matrix that places it on the card, and the
 * scratch arrays the sticker view uses for hit tests.
 */
abstract class StickerStyle {
    /** How far the user has scaled the sticker; a restyled copy keeps it. */
    var scaleTimes = 1f

    // Fields, not properties: the sticker view (Java) reads and writes them directly.

    @JvmField val matrix = Matrix()
    @JvmField val matrixValues = FloatArray(9)
    @JvmField val cornerPoints = FloatArray(8)
    @JvmField val mappedCorners = FloatArray(8)
    @JvmField val unrotatedCorners = FloatArray(8)
    @JvmField val unrotatedTouchPoint = FloatArray(2)
    @JvmField val unrotatedBounds = RectF()

    @JvmField var flippedHorizontally = false
    @JvmField var flippedVertically = false
    @JvmField var editable = true
    @JvmField var visible = true
    var isLocked = false
    // Whether adding this sticker is recorded in the card editor's undo history.
    var addToHistory = true

    abstract fun getWidth(): Int

    abstract fun getHeight(): Int

    abstract fun draw(canvas: Canvas)

    fun setMatrix(source: Matrix?) {
        matrix.set(source)
    }

    // The four corners as (x, y) pairs: top-left, top-right, bottom-left, bottom-right, swapped by the flips.
    fun getBoundPoints(points: FloatArray) {
        val w = getWidth().toFloat()
        val h = getHeight().toFloat()
        val left = if (flippedHorizontally) w else 0f
        val right = if (flippedHorizontally) 0f else w
        val top = if (flippedVertically) h else 0f
        val bottom = if (flippedVertically) 0f else h
        points[0] = left; points[1] = top
        points[2] = right; points[3] = top
        points[4] = left; points[5] = bottom
        points[6] = right; points[7] = bottom
    }

    fun computeCenter(dst: PointF) {
        dst.set(getWidth() / 2f, getHeight() / 2f)
    }

    // The center of the sticker as placed on the card.
    fun computeMappedCenter(dst: PointF, mapped: FloatArray, src: FloatArray) {
        computeCenter(dst)
        src[0] = dst.x
        src[1] = dst.y
        matrix.mapPoints(mapped, src)
        dst.set(mapped[0], mapped[1])
    }

    // Draws with the sticker's matrix and flips applied.
    protected fun withPlacement(canvas: Canvas, block: () -> Unit) {
        canvas.save()
        canvas.concat(matrix)
        if (flippedHorizontally || flippedVertically) {
            canvas.scale(if (flippedHorizontally) -1f else 1f, if (flippedVertically) -1f else 1f, getWidth() / 2f, getHeight() / 2f)
        }
        block()
        canvas.restore()
    }
}
