// Stand-in for a relocated (shrinker-renamed) interval timer: tells whether its interval has passed
// since it last fired.
package timing

import android.os.SystemClock

class IntervalTimer(@JvmField val intervalMs: Long) {
    private var last = 0L

    fun elapsed(): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (last == 0L || now - last >= intervalMs) {
            last = now
            return true
        }
        return false
    }
}
