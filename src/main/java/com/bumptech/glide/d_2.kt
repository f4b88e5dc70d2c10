package com.bumptech.glide

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import androidx.core.content.ContextCompat
import barcode.BarcodeImageGenerator
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.activities.style.QrStylingDataModel
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel

/**
 * The app's base class filed under this shrinker-made name; its static [drawStyledQr] draws a styled QR code.
 * An instance is a runtime-permission handler for com.facebook.appevents.c_2.d: [f0] runs when
 * every permission is granted, [d0] when some are denied, [g0] when some are denied for good
 * (the base shows a toast; [e0] is the blocked-before-asking case).
 */
abstract class d_2 {
    abstract fun f0()

    open fun d0(context: Context, permissions: java.util.ArrayList<String?>) {
        android.widget.Toast.makeText(context, "Permission denied.", android.widget.Toast.LENGTH_SHORT).show()
    }

    open fun e0(context: Context, hardDeniedPermissions: java.util.ArrayList<String?>) {
        d0(context, hardDeniedPermissions)
    }

    open fun g0(context: Context, grantedPermissions: java.util.ArrayList<String?>, hardDeniedPermissions: java.util.ArrayList<String?>) {
        d0(context, grantedPermissions)
    }

    companion object {
        /** The preferences the messaging setup keeps its flags in. */
        @JvmStatic
        fun Z(context: Context): SharedPreferences =
            context.getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE)

        /**
         * Draws [text] as a QR code of about [size] pixels in the style of [styling]: dark modules in
         * firstColor, or a top-to-bottom gradient to secondColor between startGradientPos and
         * endGradientPos; pattern (dot shape) and edges (eye shape) drawables in place of square
         * modules and finder eyes; a background drawable behind and a logo drawable in the middle
         * (without one, the logo picked from the gallery, c_2.b, as the styling options builder,
         * ActionFunction kind 7, takes it). Light modules stay unpainted, as the styling library
         * leaves them (its light colour is unspecified): the background or what is behind shows.
         * Null styling gives a plain black QR; null when the text cannot be encoded.
         */
        @JvmStatic
        fun drawStyledQr(context: Context, text: String, styling: QrStylingDataModel?, size: Int): Bitmap? {
            val picked = if (styling != null && styling.logo == null) com.facebook.appevents.c_2.b else null
            val hints = if (styling?.logo != null || picked != null) mapOf<EncodeHintType, Any>(EncodeHintType.ERROR_CORRECTION to ErrorCorrectionLevel.H) else null
            val matrix = BarcodeImageGenerator.encode(text, BarcodeFormat.QR_CODE, 0, 0, hints) ?: return null
            val dim = matrix.width
            val cell = maxOf(1, size / dim)
            val side = maxOf(size, dim * cell)
            val offset = (side - dim * cell) / 2
            val style = styling ?: QrStylingDataModel()
            // The "none" tile's drawable styles nothing, as the styling builder (ActionFunction
            // kind 7) skips it.
            fun drawn(res: Int?) = res?.takeIf { it != R.drawable.pin_drawable_03e4 }
            val pixels = IntArray(side * side) { Color.TRANSPARENT }
            // The finder eyes sit 1 module in (the margin) at three corners, 7 modules wide.
            fun inEye(x: Int, y: Int): Boolean {
                val left = x in 1..7; val top = y in 1..7
                return (left && top) || (x in dim - 8..dim - 2 && top) || (left && y in dim - 8..dim - 2)
            }
            val drawn = ArrayList<Triple<Int, Int, Int>>()
            for (my in 0 until dim) for (mx in 0 until dim) {
                if (!matrix[mx, my]) continue
                val color = colorAt(style, (my + 0.5f) / dim)
                val eye = inEye(mx, my)
                if ((eye && drawn(style.edges) != null) || (!eye && drawn(style.pattern) != null)) {
                    if (!eye) drawn += Triple(mx, my, color)
                    continue
                }
                for (py in 0 until cell) {
                    val row = (offset + my * cell + py) * side + offset + mx * cell
                    for (px in 0 until cell) pixels[row + px] = color
                }
            }
            val bitmap = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888)
            bitmap.setPixels(pixels, 0, side, 0, 0, side, side)
            val canvas = Canvas(bitmap)
            drawn(style.pattern)?.let { res ->
                for ((mx, my, color) in drawn) drawRes(context, canvas, res, color, offset + mx * cell, offset + my * cell, cell)
            }
            drawn(style.edges)?.let { res ->
                for ((ex, ey) in listOf(1 to 1, dim - 8 to 1, 1 to dim - 8)) {
                    drawRes(context, canvas, res, colorAt(style, (ey + 3.5f) / dim), offset + ex * cell, offset + ey * cell, 7 * cell)
                }
            }
            drawn(style.logo)?.let { res ->
                val box = side / 5
                val start = (side - box) / 2
                val clear = IntArray(box * box) { Color.WHITE }
                bitmap.setPixels(clear, 0, box, start, start, box, box)
                drawRes(context, canvas, res, null, start, start, box)
            }
            picked?.let { logo ->
                val box = side / 5
                val start = (side - box) / 2
                bitmap.setPixels(IntArray(box * box) { Color.WHITE }, 0, box, start, start, box, box)
                // Fitted into the box, keeping its proportions.
                val scale = box / maxOf(logo.width, logo.height).toFloat()
                val w = (logo.width * scale).toInt(); val h = (logo.height * scale).toInt()
                val left = start + (box - w) / 2; val top = start + (box - h) / 2
                canvas.drawBitmap(logo, null, android.graphics.Rect(left, top, left + w, top + h), null)
            }
            val background = drawn(style.background) ?: return bitmap
            val result = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888)
            val out = Canvas(result)
            ContextCompat.getDrawable(context, background)?.let { it.setBounds(0, 0, side, side); it.draw(out) }
            out.drawBitmap(bitmap, 0f, 0f, null)
            return result
        }

        private fun colorAt(style: QrStylingDataModel, pos: Float): Int {
            val second = style.secondColor ?: return style.firstColor
            val span = style.endGradientPos - style.startGradientPos
            val t = if (span <= 0f) (if (pos < style.startGradientPos) 0f else 1f)
            else ((pos - style.startGradientPos) / span).coerceIn(0f, 1f)
            val a = style.firstColor
            fun mix(shift: Int) = ((a shr shift and 0xFF) * (1 - t) + (second shr shift and 0xFF) * t).toInt()
            return Color.argb(mix(24), mix(16), mix(8), mix(0))
        }

        private fun drawRes(context: Context, canvas: Canvas, res: Int, color: Int?, x: Int, y: Int, side: Int) {
            val drawable = ContextCompat.getDrawable(context, res)?.mutate() ?: return
            color?.let { drawable.colorFilter = PorterDuffColorFilter(it, PorterDuff.Mode.SRC_IN) }
            drawable.setBounds(x, y, x + side, y + side)
            drawable.draw(canvas)
        }
    }
}
