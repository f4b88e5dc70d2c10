// Stand-in for a shrinker-made class of the relocated Coil bitmap decoder (the served Coil names it
// otherwise): the image source (a), the decode options (b) and the EXIF orientation policy (d).
package coil.decode

import android.content.Context
import android.graphics.Bitmap
import android.graphics.ColorSpace
import coil.size.Scale
import okio.BufferedSource

class a_2(
    @JvmField val a: Source,
    @JvmField val b: Options,
    @JvmField val d: ExifOrientationPolicy
) {
    /** The encoded image and what is known of where it came from. */
    interface Source {
        fun source(): BufferedSource

        fun metadata(): Any?
    }

    class Options(
        val context: Context,
        val config: Bitmap.Config?,
        val colorSpace: ColorSpace?,
        val size: app.size.Size,
        val scale: Scale,
        val premultiplied: Boolean,
        val preferRgb565ForJpeg: Boolean,
        val noUpscale: Boolean
    )
}
