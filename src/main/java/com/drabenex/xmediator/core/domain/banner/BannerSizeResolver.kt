/*
 * Derives banner dimensions in dp from the display metrics. A missing width becomes the screen
 * width, and heights grow with width within screen-based and fixed bounds.
 */
package com.drabenex.xmediator.core.domain.banner

import android.content.Context
import kotlin.math.roundToInt

internal class BannerSizeResolver(
    val context: Context,
) : HeightResolver {

    override fun resolveWidth(width: Int?): Int = if (width != null) {
        width
    } else {
        val deviceDensity = context.resources.displayMetrics.density
        val deviceWidth =
            (context.resources.displayMetrics.widthPixels / deviceDensity).roundToInt()
        deviceWidth
    }

    override fun heightForWidth(width: Int): Int {
        val deviceDensity = context.resources.displayMetrics.density
        val deviceHeight =
            (context.resources.displayMetrics.heightPixels / deviceDensity).roundToInt()
        val maxHeight = 0.2f * deviceHeight
        // The cap is 20% of the screen height, or 150 once that passes 150. An 800-tall screen
        // gives 160, so the cap is 150, while a 400-tall one gives 80.
        val maxHeightInt: Int = (maxHeight in 0.0F..150.0F).takeIf { it }?.let { maxHeight.roundToInt() } ?: 150

        val idealHeight = (width.toFloat() / 320 * 100).roundToInt()
        val min = 100
        val max = maxHeightInt

        // The upper bound wins when the screen is too short for the minimum
        val heightLimitedByIdealRange = minOf(maxOf(idealHeight, min), max)

        val finalMin = 50
        val finalMax = 150
        // Width 728 on that 800-tall screen gives an ideal height of 228, which is capped to 150.
        val height = heightLimitedByIdealRange.coerceIn(finalMin, finalMax)

        return height
    }
}
