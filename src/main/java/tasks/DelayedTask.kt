package tasks

import android.os.Handler
import android.os.Looper

/** Runs [action] once on the main thread after [delayMs], unless cancelled first. */
class DelayedTask(private val action: () -> Unit, delayMs: Long) {
    private val handler = Handler(Looper.getMainLooper())
    private val runnable = Runnable { action() }

    init {
        handler.postDelayed(runnable, delayMs)
    }

    fun cancel() {
        handler.removeCallbacks(runnable)
    }
}
