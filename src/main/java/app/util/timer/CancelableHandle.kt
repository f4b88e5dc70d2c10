package app.util.timer

import android.os.Handler
import android.os.Looper

/** Runs [action] once on the main thread after [delayMillis]; cancel() drops it if still pending. */
class CancelableHandle(private val action: Runnable, delayMillis: Long) {
    private val handler = Handler(Looper.getMainLooper())

    constructor(action: () -> Unit, delayMillis: Long) : this(Runnable { action() }, delayMillis)

    init {
        handler.postDelayed(action, delayMillis)
    }

    fun cancel() {
        handler.removeCallbacks(action)
    }
}
