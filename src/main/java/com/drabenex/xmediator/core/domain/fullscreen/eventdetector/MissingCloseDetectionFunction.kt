/*
 * Wraps EventDetectorHelper's missing-close handling as a no-argument function for the timeout
 * detector.
 */
package com.drabenex.xmediator.core.domain.fullscreen.eventdetector

class MissingCloseDetectionFunction(private val helper: EventDetectorHelper) : () -> Unit {
    override operator fun invoke() {
        helper.handleMissingCloseDetection()
    }
}
