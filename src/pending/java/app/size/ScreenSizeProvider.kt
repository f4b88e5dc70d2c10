/*
 * Reports the screen as a square Size whose sides both equal the larger of the display's pixel
 * width and height, so 1080 by 2400 gives 2400 by 2400. Equality and hash depend only on the
 * context.
 */
package app.size

import android.content.Context

class ScreenSizeProvider(val context: Context) : B.f {

    override suspend fun a(): Size {
        val metrics = context.resources.displayMetrics

        val width = metrics.widthPixels
        val height = metrics.heightPixels

        // The larger screen side is used for both dimensions
        val dimension = B.a_2(
            Math.max( width, height)
        )

        return Size(dimension, dimension)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ScreenSizeProvider) return false
        return context == other.context
    }

    override fun hashCode(): Int {
        return context.hashCode()
    }
}
