/*
 * Works out a banner size in dp from screen metrics. A missing width falls back to the screen
 * width. The height is the largest value any HeightCalculator gives for that width, kept between
 * 50 and a cap derived from the screen height.
 */
package com.drabenex.xmediator.core.domain.banner

import android.content.Context
import kotlin.math.roundToInt

internal class BannerHeightResolver(private val context: Context) : HeightResolver {

    private val heightResolvers: List<HeightCalculator> = listOf(AdaptiveBannerHeightCalculator(), AppLovinAdaptiveHeight())

    override fun resolveWidth(width: Int?): Int {
        // Converts pixels to dp: for example, 1080 px at density 2.75 gives 392.7, which rounds to
        // 393.
        return width ?: (context.resources.displayMetrics.widthPixels / context.resources.displayMetrics.density).roundToInt()
    }

    override fun heightForWidth(width: Int): Int {
        val ratio = 0.15f
        val density = context.resources.displayMetrics.density
        val maxHeight = (context.resources.displayMetrics.heightPixels / density).roundToInt()
        // The banner may take at most 15% of the screen height, kept between MIN_HEIGHT and MAX_HEIGHT
        val maxHeightFif = (maxHeight * ratio).roundToInt()
        // For example, a screen 851 dp tall gives 128, which is capped to 90, while a screen 400
        // dp tall gives a cap of 60.
        val maxBannerHeight = Math.max(MIN_HEIGHT, Math.min(MAX_HEIGHT, maxHeightFif))

        val height = heightResolvers.maxOfOrNull { it.calculateHeight(width) }

        return Math.max(MIN_HEIGHT, Math.min(maxBannerHeight, height ?: MIN_HEIGHT))
    }
}

private const val MIN_HEIGHT = 50
private const val MAX_HEIGHT = 90
