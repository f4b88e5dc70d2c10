package tracking

import android.util.Log

/**
 * Runs once the TikTok tracker is initialized at start-up (adult mode).
 */
class TrackerInitCallback(private val kind: Int) : () -> Unit {
    override fun invoke() {
        Log.d("SplashActivity", "tracker initialized")
    }
}
