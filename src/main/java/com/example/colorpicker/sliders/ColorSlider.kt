/*
 * A custom View that draws its colors as equal-width vertical bands across its width and outlines
 * the selected band in black. A finger lift turns its x position into a band index and passes it
 * to setSelection. setSelection clamps the index, redraws, and hands the band's color to listener.
 * setListener wraps a ColorPickedListener in that lambda and adds the index it reads from
 * selectedIndex.
 */
package com.example.colorpicker.sliders

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * A strip of colour swatches (the hues of the colour wheel); a tap selects one and tells the
 * listener its colour. setSelection picks a swatch by index.
 */
class ColorSlider @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Twelve fully saturated hues 30 degrees apart: index 0 is red, 4 green, 8 blue. Setting a new
     * array redraws the view.
     */
    var colors: IntArray = IntArray(12) { Color.HSVToColor(floatArrayOf(it * 30f, 1f, 1f)) }
        set(value) {
            field = value
            invalidate()
        }

    /**
     * -1 means no band is selected; only setSelection changes it.
     */
    var selectedIndex = -1
        private set

    var listener: ((Int) -> Unit)? = null

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val marker = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 4f
        color = Color.BLACK
    }

    /** Hands each pick to [pickedListener] with the swatch's index. */
    fun setListener(pickedListener: picker.ColorPickedListener) {
        // selectedIndex is read when the lambda runs, by which time setSelection has already
        // stored the new index.
        listener = { color -> pickedListener.onColorPicked(selectedIndex, color) }
    }

    fun setSelection(index: Int) {
        // With 12 colors, 15 becomes 11 and -5 becomes -1, which clears the marker without calling
        // the listener.
        selectedIndex = index.coerceIn(-1, colors.size - 1)
        invalidate()
        // Picking the already selected band notifies again.
        if (selectedIndex >= 0) listener?.invoke(colors[selectedIndex])
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (colors.isEmpty() || width == 0) return
        // With width 360 and 12 colors, each band is 30 px.
        val w = width.toFloat() / colors.size
        colors.forEachIndexed { i, c ->
            paint.color = c
            canvas.drawRect(i * w, 0f, (i + 1) * w, height.toFloat(), paint)
        }
        if (selectedIndex >= 0) {
            // The 4 px stroke is inset 2 px so it stays inside the band's rectangle.
            canvas.drawRect(selectedIndex * w + 2, 2f, (selectedIndex + 1) * w - 2, height - 2f, marker)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP && width > 0 && colors.isNotEmpty()) {
            // x 100 on a 360 px view with 12 colors gives 3.33, so band 3. A lift at the right
            // edge gives 12, which setSelection clamps to 11.
            setSelection((event.x / width * colors.size).toInt())
        }
        // Returning true for every event keeps the gesture coming to this view, so its ACTION_UP
        // arrives.
        return true
    }
}
