package decoding

import android.graphics.drawable.Drawable

/** A decoded image and whether it was decoded smaller than stored. */
data class DecodeResult(val drawable: Drawable, val isSampled: Boolean)
