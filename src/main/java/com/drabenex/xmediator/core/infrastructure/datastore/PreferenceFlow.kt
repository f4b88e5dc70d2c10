/*
 * Turns a preferences stream into a flow of one string preference, emitting its value for every
 * upstream snapshot.
 */
package com.drabenex.xmediator.core.infrastructure.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PreferenceFlow(
    private val upstream: Flow<Preferences>,
    private val key: String
) : Flow<String?> {

    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect {
            // Emits null while the key is unset, and repeats unchanged values when other keys
            // change.
            collector.emit(it[stringPreferencesKey(key)])
        }
    }
}
