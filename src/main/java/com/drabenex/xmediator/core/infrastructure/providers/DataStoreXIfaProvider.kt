/*
 * Returns a persistent identifier string. It is read from the Preferences DataStore under the key
 * "xifa", or generated as a UUID string and written back when absent, then held in a
 * companion-level cache that all instances share. provide() does this work while holding a shared
 * Mutex, and reset() deletes the stored key and clears the cache so that a later provide()
 * generates a new value.
 */
package com.drabenex.xmediator.core.infrastructure.providers

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.drabenex.xmediator.core.domain.tracking.XifaProvider
import java.util.UUID
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class DataStoreXIfaProvider(
    private val dataStore: DataStore<Preferences>,
    private val uuidGenerator: UuidGenerator = DefaultUuidGenerator(),
) : XifaProvider {

  override suspend fun provide(): String {
    return xifaMutex.withLock {
      // Because withLock is inline, this return exits provide directly and the lock is still
      // released.
      cachedXifa?.let { return it }
      // The also call binds to defaultXifa() before the elvis operator applies, so the edit runs
      // only for a newly generated value and never for a value that was already stored.
      val xifa = dataStore.data
        .map { preferences -> preferences[xifaKey] }
        .first()
        ?: defaultXifa()
        .also { generated ->
          dataStore.edit { preferences -> preferences[xifaKey] = generated }
        }
      cachedXifa = xifa
      xifa
    }
  }

  override suspend fun reset() {
    dataStore.edit { preferences ->
      preferences.remove(xifaKey)
    }
    cachedXifa = null
  }

  private fun defaultXifa(): String = uuidGenerator.generate()

  private class DefaultUuidGenerator : UuidGenerator {
    override fun generate(): String = UUID.randomUUID().toString()
  }

  interface UuidGenerator {

    fun generate(): String
  }

  private companion object {
    val xifaKey = stringPreferencesKey("xifa")

    // Shared in-memory copy of the stored xifa
    private var cachedXifa: String? = null

    private val xifaMutex = Mutex()
  }
}
