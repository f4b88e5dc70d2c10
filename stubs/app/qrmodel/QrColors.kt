// Stand-in for the colour model of the outside QR styling library (served by no registry): the
// colours of a QR code's dark modules, light modules, eye balls and eye frames.
package app.qrmodel

import android.graphics.Color

interface QrColor

data class SolidColor(val color: Int) : QrColor

/** A gradient through [colors], each a position (0 to 1) and the colour there. */
data class GradientColors(val colors: List<Pair<Float, Int>>) : QrColor

data class ColorScheme(val dark: QrColor, val light: QrColor, val ball: QrColor, val frame: QrColor) {
    companion object {
        @JvmField
        val DEFAULT = ColorScheme(
            SolidColor(Color.BLACK), SolidColor(Color.WHITE), SolidColor(Color.BLACK), SolidColor(Color.BLACK)
        )
    }
}
