/*
 * Writes the current epoch milliseconds under the given key and passes the same instant, as a
 * Duration, to onSaved.
 */
package com.drabenex.xmediator.core.domain.tracking

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

internal class SaveTimeInAction(
    private val service: GlobalStatService,
    private val key: Preferences.Key<Long>,
    private val onSaved: (Duration) -> Unit,
) {
    suspend operator fun invoke(prefs: MutablePreferences) {
        // The time is read once so the stored Long and the reported Duration agree. For example,
        // 1500 ms becomes a 1.5 s Duration.
        val currentTimeMillis = System.currentTimeMillis()
        prefs[key] = currentTimeMillis
        onSaved(currentTimeMillis.toDuration(DurationUnit.MILLISECONDS))
    }
}
