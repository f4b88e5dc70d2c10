/*
 * Runs the active job's init on that job's context, doing nothing when StatsRecorder has no active
 * job.
 */
package com.drabenex.xmediator.core.domain.stats

import com.drabenex.xmediator.core.utils.safe
import kotlinx.coroutines.withContext

internal class LocalStoreInitializer(private val repository: StatsRecorder) {

    suspend fun initialize() {
        safe {
            repository.activeJob?.let {
                withContext(it.context) {
                    it.init()
                }
            }
        }
    }
}
