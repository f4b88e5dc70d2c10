/*
 * Stores the remote config map as one JSON string in a preferences DataStore and reads its
 * circuit_breaker entry back. save serializes the whole map with Gson, replacing whatever was
 * stored before. The read methods block the calling thread for the latest snapshot, parse the JSON
 * into a map and look up circuit_breaker. Failures are logged and returned as false or null rather
 * than thrown.
 */
package com.drabenex.xmediator.core.infrastructure.datastore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.drabenex.xmediator.core.domain.initialization.RemoteConfigRepository
import com.drabenex.xmediator.core.infrastructure.dto.CircuitBreakerDto
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.google.gson.Gson
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking

class DataStoreRemoteConfigRepository(
    internal val dataStore: DataStore<Preferences>
) : RemoteConfigRepository {

    private val gson: Gson = Gson()

    /**
     * Any exception from serializing or writing is logged and swallowed, so callers cannot tell
     * whether the config was stored.
     */
    override suspend fun save(config: Map<String, Any>) {
        try {
            dataStore.edit { preferences ->
                preferences[REMOTE_CONFIG_KEY] = gson.toJson(config)
            }
        } catch (exception: Exception) {
            XMediatorLogger.error(Category.dataStore) { saveConfigErrorMessage() }
            XMediatorLogger.debug(Category.dataStore) { exceptionMessage(exception) }
        }
    }

    override fun hasCircuitBreaker(): Boolean {
        // Blocks the current thread until the first snapshot is read; with no stored config there
        // is no circuit breaker.
        val serializedConfig = runBlocking(EmptyCoroutineContext) {
            dataStore.data.map { it[REMOTE_CONFIG_KEY] }.first()
        } ?: return false

        return try {
            gson.fromJson(serializedConfig, MutableMap::class.java).keys.contains(CIRCUIT_BREAKER_KEY)
        } catch (e: Exception) {
            XMediatorLogger.error(Category.dataStore) { retrieveConfigError(CIRCUIT_BREAKER_KEY) }
            false
        }
    }

    override fun getCircuitBreaker(): CircuitBreakerDto? {
        val serializedConfig = runBlocking { getSerializedConfig() } ?: return null

        return try {
            val json = gson.fromJson(serializedConfig, MutableMap::class.java)
            // Converts the generic parsed entry into a CircuitBreakerDto by serializing it and
            // parsing it again; a missing entry serializes to "null", which parses to null.
            gson.fromJson(
                gson.toJson(json[CIRCUIT_BREAKER_KEY]),
                CircuitBreakerDto::class.java
            )
        } catch (e: Exception) {
            XMediatorLogger.error(Category.dataStore) { retrieveConfigError(CIRCUIT_BREAKER_KEY) }
            null
        }
    }

    private suspend fun getSerializedConfig(): String? =
        dataStore.data.map { it[REMOTE_CONFIG_KEY] }.first()

    private fun saveConfigErrorMessage() =
        "An error occurred while saving remote config in repository"

    private fun exceptionMessage(exception: Exception) = "exception: $exception"

    private fun retrieveConfigError(key: String) =
        "An error occurred while retreiving config $key"

    internal companion object {
        const val CIRCUIT_BREAKER_KEY = "circuit_breaker"
        val REMOTE_CONFIG_KEY = stringPreferencesKey("remoteConfig")
    }
}
