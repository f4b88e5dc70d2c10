package decoding

import android.graphics.Paint

object DecodeUtils {
    /** The paint an oriented bitmap is redrawn with: filtered, so turned pixels stay smooth. */
    @JvmField
    val paint = Paint(Paint.DITHER_FLAG or Paint.FILTER_BITMAP_FLAG)
}
