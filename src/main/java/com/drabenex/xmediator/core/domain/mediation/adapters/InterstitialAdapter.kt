/*
 * Provides the base for interstitial adapters: subclasses supply onLoad, onShowed and onDestroy,
 * which the public load, show and destroy wrap. Load notes that it ran so destroy skips teardown
 * for adapters never loaded, and show turns exceptions into a listener failure.
 */
package com.drabenex.xmediator.core.domain.mediation.adapters

import android.app.Activity
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.core.utils.short_
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean

abstract class InterstitialAdapter : Loadable, Showable {
    /**
     * Each instance gets its own id from a random UUID, prefixed to every warning it logs so
     * different adapters' lines can be told apart.
     */
    protected val adapterId = UUID.randomUUID().short_()
    private val loadCalled = AtomicBoolean(false)

    protected abstract fun onLoad()
    protected abstract fun onShowed(activity: Activity)
    protected abstract fun onDestroy()
    override var loadListener: LoadableListener? = null
    override var showListener: AdapterShowListener? = null

    override fun load() {
        // Set before onLoad and never cleared, so even if onLoad throws, a later destroy still
        // calls onDestroy.
        loadCalled.set(true)
        onLoad()
    }

    override fun show(activity: Activity) {
        try {
            onShowed(activity)
        } catch (e: Exception) {
            logWarning { showExceptionMessage(e) }
            showListener?.onFailedToShow(AdapterShowError.ShowFailed(errorName = "show_exception"))
        }
    }

    override fun destroy() {
        if (loadCalled.get()) {
            onDestroy()
        }
    }

    private fun logWarning(message: () -> String) {
        XMediatorLogger.warning {
            formatLogMessage(this, message)
        }
    }

    companion object {
        private fun formatLogMessage(
            adapter: InterstitialAdapter,
            function: () -> String
        ) = "(InterstitialAdapter: ${adapter.adapterId}) ${function.invoke()}"

        private fun showExceptionMessage(e: Exception): String = "Show exception: $e"
    }
}
