/*
 * Adapts a flow of Preferences into a flow of the test-device flag by wrapping the downstream
 * collector. Each upstream snapshot is emitted as that key's value, or as null when the key is
 * absent.
 */
package com.drabenex.xmediator.core.infrastructure.providers

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PreferencesFlowMapper(private val upstream: Flow<Preferences>) : Flow<Boolean?> {

    override suspend fun collect(collector: FlowCollector<Boolean?>) {
        upstream.collect(MappingCollector(collector))
    }

    private class MappingCollector(private val downstream: FlowCollector<Boolean?>) :
        FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            downstream.emit(value[IS_TEST_DEVICE_KEY])
        }
    }
}
