/*
 * Rounds a double to the nearest int.
 */
package rounding

import kotlin.math.roundToInt

object DoubleRounder {
    /**
     * Ties round up, for example 2.5 to 3 and -2.5 to -2; NaN throws.
     */
    @JvmStatic
    fun round(value: Double): Int = value.roundToInt()
}
