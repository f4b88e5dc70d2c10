/*
 * Stores the segmentation session configuration as a JSON string under one preferences key. load
 * reads the current snapshot and falls back to SessionConfiguration.DEFAULT when no value is
 * stored. save overwrites the value.
 */
package com.drabenex.xmediator.core.domain.segmentation.stats.repository

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.drabenex.xmediator.core.domain.segmentation.stats.SessionConfiguration
import com.google.gson.Gson
import kotlinx.coroutines.flow.first

/** The segmentation session configuration, kept in the SDK's data store; the default until one is saved. */
internal class SegmentationSessionConfigurationRepository(private val dataStore: DataStore<Preferences>) {
    private val gson = Gson()

    /**
     * runCatching turns unparsable JSON into DEFAULT instead of an exception.
     */
    suspend fun load(): SessionConfiguration = dataStore.data.first()[key]
        ?.let { runCatching { gson.fromJson(it, SessionConfiguration::class.java) }.getOrNull() }
        ?: SessionConfiguration.DEFAULT

    suspend fun save(configuration: SessionConfiguration) {
        dataStore.edit { it[key] = gson.toJson(configuration) }
    }

    private companion object {
        val key = stringPreferencesKey("x3m_segmentation_session_configuration")
    }
}
