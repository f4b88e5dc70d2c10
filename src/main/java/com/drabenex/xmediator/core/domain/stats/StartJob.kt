/*
 * Single step that asks the store to delete outdated results.
 */
package com.drabenex.xmediator.core.domain.stats

internal class StartJob(private val store: StatsLocalStore) {
    suspend fun run() {
        store.deleteOutdatedResults()
    }
}
