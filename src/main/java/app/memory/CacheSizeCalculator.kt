package app.memory

import android.app.ActivityManager
import android.content.Context
import androidx.core.content.ContextCompat

/**
 * Holds memory cache settings; the cache fraction is lowered on low-RAM devices
 */
class CacheSizeCalculator(val context: Context) {

    /** Cache size fraction of available memory */
    val cacheFraction: Double = getDefaultCacheFraction()
    val bitmapReuseEnabled: Boolean = true
    val diskCacheEnabled: Boolean = true

    /**
     * Get default cache fraction based on device specs
     */
    private fun getDefaultCacheFraction(): Double {
        // A missing ActivityManager throws at the !! and, like any other exception here, falls
        // through to the 0.2 default.
        try {
            val activityManager = ContextCompat.getSystemService(context, ActivityManager::class.java)!!

            if (activityManager.isLowRamDevice) {
                // Low-RAM devices get 0.15 instead of 0.2.
                return 0.15
            }
        } catch (e: Exception) {
            // Ignore
        }

        // Default cache size (20% of available memory)
        return 0.2
    }
}
