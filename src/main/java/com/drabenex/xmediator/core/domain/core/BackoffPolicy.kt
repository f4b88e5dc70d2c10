package com.drabenex.xmediator.core.domain.core

/** How a retry waits (BackoffScheduler): the first delay, its factor for each next one, and its cap. */
internal class BackoffPolicy {
    data class BackoffConfiguration(val initialDelay: Long, val multiplier: Long, val maxDelay: Long)
}
