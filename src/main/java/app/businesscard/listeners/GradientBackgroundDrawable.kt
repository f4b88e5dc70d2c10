/*
 * Paints its bounds with a two-color linear gradient that runs diagonally from the top-left corner
 * to the bottom-right corner, with the colors placed at the given stop positions. The shader is
 * rebuilt from the current bounds on every draw, so the gradient follows any resize. Alpha and the
 * color filter go to the one shared paint.
 */
package app.businesscard.listeners

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.graphics.drawable.Drawable

class GradientBackgroundDrawable(
    private val firstColor: Int,
    private val secondColor: Int,
    private val startPos: Float,
    private val endPos: Float
) : Drawable() {

    private val paint = Paint(1)

    override fun draw(canvas: Canvas) {
        val left = bounds.left.toFloat()
        val top = bounds.top.toFloat()
        val right = bounds.right.toFloat()
        val bottom = bounds.bottom.toFloat()
        val colors = intArrayOf(firstColor, secondColor)
        val positions = floatArrayOf(startPos, endPos)
        // CLAMP fills the area before startPos with the first color and the area after endPos with
        // the second color.
        paint.shader = LinearGradient(
            left,
            top,
            right,
            bottom,
            colors,
            positions,
            Shader.TileMode.CLAMP
        )
        canvas.drawRect(bounds, paint)
    }

    override fun setAlpha(i: Int) {
        paint.alpha = i
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    override fun getOpacity(): Int = -3
}
