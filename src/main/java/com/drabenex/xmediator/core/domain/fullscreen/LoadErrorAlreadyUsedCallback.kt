/*
 * Wraps the fullscreen's notifyLoadErrorAlreadyUsed call as a no-argument function value.
 */
package com.drabenex.xmediator.core.domain.fullscreen

internal class LoadErrorAlreadyUsedCallback(private val fullscreen: Fullscreen) : () -> Unit {
    override fun invoke() {
        fullscreen.notifyLoadErrorAlreadyUsed()
    }
}
