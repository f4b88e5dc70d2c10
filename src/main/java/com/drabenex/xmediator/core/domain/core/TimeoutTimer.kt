/*
 * Runs a callback once on the main thread after a fixed timeout unless cancelled first. Only the
 * first start counts, even after a cancel. The posted task is never removed, but once cancel has
 * set expired it does nothing when it fires.
 */
package com.drabenex.xmediator.core.domain.core

import android.os.Handler
import android.os.Looper
import com.drabenex.xmediator.core.utils.XMediatorToggles
import kotlin.time.Duration

internal class TimeoutTimer(private val timeout: Duration) {
    private var started: Boolean = false
    private var expired: Boolean = false
    private var pendingCallback: (() -> Unit)? = null
    private val handler = Handler(Looper.getMainLooper())

    fun start(onTimeoutCallback: () -> Unit) {
        if (started) return
        started = true
        pendingCallback = onTimeoutCallback
        handler.postDelayed({ fireTimeout() }, timeout.inWholeMilliseconds)
    }

    private fun fireTimeout() {
        if (!expired) {
            pendingCallback?.invoke()
            pendingCallback = null
            expired = true
        }
    }

    fun cancel() {
        // Clearing only drops the reference, because expired alone already keeps fireTimeout from
        // invoking the callback.
        if (XMediatorToggles.clearTimeControlCallbackOnCancel) {
            pendingCallback = null
        }
        expired = true
    }
}
