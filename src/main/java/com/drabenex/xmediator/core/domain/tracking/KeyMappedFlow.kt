/*
 * Exposes one preference key's value from a preferences flow by wrapping each downstream
 * collector. Nothing is read until this flow is collected.
 */
package com.drabenex.xmediator.core.domain.tracking

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class KeyMappedFlow<T : Any>(
    private val source: Flow<Preferences>,
    private val key: Preferences.Key<T>,
) : Flow<T?> {
    override suspend fun collect(collector: FlowCollector<T?>) {
        source.collect(KeyMappedCollector(collector, key))
    }

    private class KeyMappedCollector<T : Any>(
        private val collector: FlowCollector<T?>,
        private val key: Preferences.Key<T>,
    ) : FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            // Each source emission yields exactly one value, repeats included, and null when the
            // key is absent.
            collector.emit(value[key])
        }
    }
}
