/*
 * Wraps EventDetectorHelper's missing-show handling as a no-argument function for the timeout
 * detector.
 */
package com.drabenex.xmediator.core.domain.fullscreen.eventdetector

class MissingShowDetectionFunction(private val helper: EventDetectorHelper) : () -> Unit {
    override operator fun invoke() {
        helper.handleMissingShowDetection()
    }
}
