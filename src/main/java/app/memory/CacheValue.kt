package app.memory

import android.graphics.Bitmap

/**
 * A wrapper for cached images containing additional metadata
 */
data class CacheValue(
    val bitmap: Bitmap,
    val extras: Map<String, String?>
) {
    /**
     * Prints "Value(...)" instead of the data class default "CacheValue(...)".
     */
    override fun toString(): String = "Value(bitmap=$bitmap, extras=$extras)"
}
