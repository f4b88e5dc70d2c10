// Stand-in for the options builder of the outside QR styling library (served by no registry): it
// records the logo, background, colours, opacity and shapes chosen for a QR code.
package app.qrstyle

import android.graphics.Color
import android.graphics.drawable.Drawable
import app.qrmodel.ColorScheme
import app.qrstyle.model.BackgroundScale
import app.qrstyle.model.BackgroundSpec
import builder.ShapeScope

class QrVectorOptions(val builder: Builder = Builder()) {
    class Builder {
        var logo: LogoSettings = LogoSettings()
        var background: BackgroundSpec = BackgroundSpec(null, BackgroundScale.FIT, Color.WHITE)
        var colors: ColorScheme = ColorScheme.DEFAULT
        var opacity: Float = 1f
        val shapes: ShapeScope = ShapeScope()
    }

    /** The logo in the middle: its drawable, its share of the code's size and its opacity. */
    data class LogoSettings(val drawable: Drawable? = null, val size: Float = 0.2f, val alpha: Float = 1f)

    companion object {
        /** Lets [block] choose the code's module, frame and ball shapes. */
        @JvmStatic
        fun applyShapes(options: QrVectorOptions, block: (ShapeScope) -> Any?) {
            block(options.builder.shapes)
        }
    }
}

typealias LogoConfigScope = app.qrdsl.LogoConfigScope

typealias ColorConfigScope = app.qrdsl.ColorConfigScope

/** The part of the builder that sets the background. */
class BackgroundScope(val builder: QrVectorOptions.Builder)
