/*
 * Saves the current time under the last-activity key in one DataStore edit and mirrors it into the
 * service's lastActivityTime.
 */
package com.drabenex.xmediator.core.domain.tracking

import androidx.datastore.preferences.core.edit

internal class SaveLastActivityTimeAction(
    private val service: GlobalStatService,
) {
    suspend operator fun invoke() {
        val lastActivityTimeKey = GlobalStatService.lastActivityTimeKey
        // onSaved runs inside the edit block, so the in-memory value changes before the write
        // commits.
        service.dataStore.edit { prefs ->
            SaveTimeInAction(
                service = service,
                key = lastActivityTimeKey,
                onSaved = { service.lastActivityTime = it },
            ).invoke(prefs)
        }
    }
}
