package com.drabenex.xmediator.core.domain.banner

/**
 * Counts the time a banner has been viewable, one polling [interval] a step; [reached] once it
 * covers [duration] (all in milliseconds).
 */
internal class ImpressionTimer(val duration: Long, val interval: Long) {
    var elapsed = 0L

    val reached: Boolean get() = elapsed >= duration

    fun advanceStep() {
        elapsed += interval
    }

    fun reset() {
        elapsed = 0L
    }
}
