package com.drabenex.xmediator.core.domain.fullscreen.eventdetector

import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError

/**
 * Passes a fullscreen ad's events from its network to [listener] and notes whether the show and
 * the dismiss came. When the timeout detector finds one missing, it is sent on the network's
 * behalf: a show that never came fails the show, a dismiss that never came after the app came
 * back closes the ad. [onFinished] runs once the ad has closed or failed; later events of the network are dropped.
 */
class EventDetectorHelper internal constructor(
    private val listener: AdapterShowListener,
    private val onFinished: () -> Unit,
) : AdapterShowListener by listener {
    private var showed = false
    private var finished = false

    override fun onShowed() {
        if (finished) return
        showed = true
        listener.onShowed()
    }

    override fun onFailedToShow(adapterShowError: AdapterShowError) {
        if (finished) return
        finish()
        listener.onFailedToShow(adapterShowError)
    }

    override fun onDismissed() {
        if (finished) return
        finish()
        listener.onDismissed()
    }

    fun handleMissingShowDetection() {
        if (!showed && !finished) onFailedToShow(AdapterShowError.ShowFailed(errorName = "show_not_detected"))
    }

    fun handleMissingCloseDetection() {
        if (!finished) onDismissed()
    }

    private fun finish() {
        finished = true
        onFinished()
    }
}
