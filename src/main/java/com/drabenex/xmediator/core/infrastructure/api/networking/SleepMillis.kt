package com.drabenex.xmediator.core.infrastructure.api.networking

/** Holds the calling thread for the given milliseconds. */
internal interface SleepMillis {
    operator fun invoke(millis: Long)
}
