/*
 * Runs a callback after a delay on a coroutine, counting the time down in 200 ms steps through an
 * atomic counter. schedule cancels any earlier job, stores the time and callback, and launches a
 * job only while enabled is true. cancel clears the callback, zeroes the counter and stops a
 * running job.
 */
package com.drabenex.xmediator.core.domain.buffer.utils

import java.util.concurrent.atomic.AtomicLong
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class Timer2(val coroutineContext: CoroutineContext) {
    internal var enabled = true
    private val intervalMillis = 200L
    internal val remainingMillis = AtomicLong(0)
    internal var callback: (suspend () -> Unit)? = null
    internal var job: Job? = null

    fun schedule(millis: Long, callback: suspend () -> Unit) {
        job?.cancel()
        remainingMillis.set(millis)
        this.callback = callback
        if (enabled) {
            job = CoroutineScope(coroutineContext).launch {
                // Count down in fixed steps so the remaining time can be read or reset meanwhile
                while(remainingMillis.get() > 0) {
                    delay(intervalMillis)
                    // Time rounds up to whole steps: a 450 ms schedule goes 450, 250, 50, -150 and
                    // fires after about 600 ms.
                    remainingMillis.addAndGet(-intervalMillis)
                }
                callback()
                cancel()
            }
        }
    }

    fun cancel() {
        callback = null
        remainingMillis.set(0)
        job?.takeIf { it.isActive }?.cancel()
    }

}
