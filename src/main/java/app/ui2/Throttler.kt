package app.ui2

import android.os.Handler
import android.os.Looper

class Throttler(val delayMillis: Long) {

    val handler = Handler(Looper.getMainLooper())

    /**
     * The first call runs at once and schedules a marker message. Calls made while it is pending
     * are dropped, not deferred.
     */
    fun postThrottled(runnable: Runnable) {
        // If no delayed task is scheduled
        if (!handler.hasMessages(8675309)) {
            // Run immediately
            runnable.run()
            // Prevent subsequent calls for the next delayMillis
            handler.sendMessageDelayed(
                handler.obtainMessage(8675309),
                delayMillis
            )
        }
    }
}
