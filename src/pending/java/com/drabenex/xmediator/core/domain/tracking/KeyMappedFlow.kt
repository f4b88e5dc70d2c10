package com.drabenex.xmediator.core.domain.tracking

import androidx.datastore.preferences.core.Preferences

/**
 * Emits the value under key for each Preferences snapshot, or null when the key is absent. Nothing
 * filters repeats, so a change to any other key re-emits the same value.
 */
internal class KeyMappedFlow<T : Any>(
    private val source: ed.g_2<Preferences>,
    private val key: Preferences.Key<T>,
) : ed.g_2<T?> {
    override suspend fun collect(collector: ed.h<T?>) {
        source.collect(KeyMappedCollector(collector, key))
    }

    private class KeyMappedCollector<T : Any>(
        private val collector: ed.h<T?>,
        private val key: Preferences.Key<T>,
    ) : ed.h<Preferences> {
        override suspend fun emit(value: Preferences) {
            collector.emit(value[key])
        }
    }
}
