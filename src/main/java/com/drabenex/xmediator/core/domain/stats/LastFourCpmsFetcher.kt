/*
 * Asks the active job for the placement's last four cpms on the job's own context, returning null
 * from the block when StatsRecorder has no active job.
 */
package com.drabenex.xmediator.core.domain.stats

import com.drabenex.xmediator.core.utils.safeOrNull
import kotlinx.coroutines.withContext

internal class LastFourCpmsFetcher(
    private val repository: StatsRecorder,
    private val placementId: String
) {

    suspend fun fetch(): List<Map<String, Any>>? {
        return safeOrNull {
            repository.activeJob?.let {
                withContext(it.context) {
                    it.getLastFourCpms(placementId)
                }
            }
        }
    }
}
