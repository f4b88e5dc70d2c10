package sizing

import coil.size.Dimension
import coil.size.Scale

object Dimensions {
    /** The pixels of [dimension]; an undefined side is the smallest or largest size for [scale]. */
    @JvmStatic
    fun toPx(dimension: Dimension, scale: Scale): Int = when (dimension) {
        is Dimension.Pixels -> dimension.px
        else -> when (scale) {
            Scale.FILL -> Int.MIN_VALUE
            Scale.FIT -> Int.MAX_VALUE
        }
    }
}
