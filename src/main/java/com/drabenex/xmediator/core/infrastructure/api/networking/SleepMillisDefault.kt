package com.drabenex.xmediator.core.infrastructure.api.networking

import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking

internal class SleepMillisDefault : SleepMillis {
    // Blocks the calling thread until the delay has elapsed.
    override fun invoke(millis: Long) {
        // Zero or negative millis return at once.
        runBlocking {
            delay(millis)
        }
    }
}
