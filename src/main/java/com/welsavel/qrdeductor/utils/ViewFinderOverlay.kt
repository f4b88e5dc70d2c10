/*
 * Paints a mask over the whole view with a rounded-square hole for the scanner viewfinder.
 * setViewFinder works out the hole from the current size, keeps it, copies it to AppState and
 * invalidates. onSizeChanged and setVisibility(VISIBLE) both force a recompute, and onDraw paints
 * nothing until a rect exists.
 */
package com.welsavel.qrdeductor.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.util.Log
import android.view.View

import androidx.core.content.ContextCompat

import com.dravofen.qr.barcodescanner.barcodereader.R

import app.main.handlers.AppState

class ViewFinderOverlay(context: Context, attrs: AttributeSet) : View(context, attrs) {

    val overlayPaint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.viewfinder_mask)
        style = Paint.Style.FILL
        isAntiAlias = true
    }

    val cornerRadius = context.resources.getDimensionPixelOffset(R.dimen.viewfinder_corner_radius).toFloat()

    /**
     * Stays null until setViewFinder runs with a positive width and height.
     */
    var viewFinderRect: RectF? = null

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (visibility != VISIBLE) return
        val rect = viewFinderRect ?: return
        val maskPath = Path().apply {
            // With EVEN_ODD, the area inside both shapes stays unfilled, so the rounded rect
            // becomes a hole in the full-view rectangle.
            fillType = Path.FillType.EVEN_ODD
            addRect(0f, 0f, width.toFloat(), height.toFloat(), Path.Direction.CW)
            addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW)
        }
        canvas.drawPath(maskPath, overlayPaint)
    }

    /** GONE bo'lsa o'lcham 0×0. */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (visibility == GONE) {
            setMeasuredDimension(0, 0)
            return
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Recomputes only when the view is visible and its new size is nonzero and actually
        // changed.
        if (w > 0 && h > 0 && visibility == VISIBLE && (w != oldw || h != oldh)) {
            setViewFinder(true)
        }
    }

    /**
     * [force] = true — yangidan hisoblash.
     */
    fun setViewFinder(force: Boolean) {
        // Without force, an existing rect is kept as it is.
        if (!force && viewFinderRect != null) return
        if (width <= 0 || height <= 0) return
        try {
            val w = width.toFloat()
            val h = height.toFloat()
            val minMargin = h * 0.12f
            val pull = h * 0.40f
            val keyboard = h * 0.78f
            // For a 1000x2000 view this gives margin 240, pull 800, keyboard 1560, effective
            // height 1320, center y 900 and side min(650, 1214.4) = 650, so the box is (175, 575,
            // 825, 1225).
            val effectiveHeight = (keyboard - minMargin).coerceAtLeast(pull)
            val desiredYCenter = minMargin + (effectiveHeight / 2)
            val side = minOf(w * 0.65f, effectiveHeight * 0.92f)
            val left = (w / 2) - (side / 2)
            val top = desiredYCenter - (side / 2)
            val rect = RectF(left, top, (w / 2) + (side / 2), desiredYCenter + (side / 2))
            Log.d("ViewFinderOverlay", "setViewFinder force=$force size=${w}x$h box=$rect")
            viewFinderRect = rect
            // AppState gets its own RectF instance rather than the one this view draws.
            AppState.viewFinderRect = RectF(rect)
            invalidate()
        } catch (e: Exception) {
            Log.e("ViewFinderOverlay", "setViewFinder failed", e)
        }
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // When hidden, the view only redraws, and onDraw then returns before painting.
        if (visibility != VISIBLE) {
            invalidate()
        } else if (width > 0 && height > 0) {
            setViewFinder(force = true)
        }
    }
}
