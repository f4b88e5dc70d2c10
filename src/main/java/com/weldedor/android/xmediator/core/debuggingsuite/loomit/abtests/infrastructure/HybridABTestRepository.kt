/*
 * Keeps A/B test state in two places: an in-memory list of tests that lasts only as long as this
 * object, and two JSON maps from test id to group name stored as strings in a Preferences
 * DataStore, one for forced groups and one for default groups. The map readers block the calling
 * thread until the first DataStore emission and return null when the key is absent or its JSON
 * cannot be parsed. Each write reads the current map, adds or drops one entry, and writes the
 * whole map back.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.infrastructure

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.google.gson.Gson
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.domain.ABTestRepository
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.ABTest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking

class HybridABTestRepository(
    private val dataStore: DataStore<Preferences>,
) : ABTestRepository {
    private val abTests = mutableListOf<ABTest>()
    private val gson = Gson()

    override fun getForcedGroups(): Map<String, String>? = runBlocking {
            dataStore.data
                .map { prefs ->
                    prefs[FORCED_AB_TESTS_KEY]
                }
                .first()
                ?.let { ft ->
                    try {
                        gson.fromJson(ft, Map::class.java) as Map<String, String>
                    } catch (_: Exception) {
                        null
                    }
                }
        }

    override fun getDefaultGroups(): Map<String, String>? = runBlocking {
            dataStore.data
                .map { prefs ->
                    prefs[DEFAULT_AB_TESTS_KEY]
                }
                .first()
                ?.let { ft ->
                    try {
                        gson.fromJson(ft, Map::class.java) as Map<String, String>
                    } catch (_: Exception) {
                        null
                    }
                }
        }

    /**
     * Returns a snapshot copy, so callers cannot change the internal list.
     */
    override fun list(): List<ABTest> = abTests.toList()

    override suspend fun removeForcedGroup(abTestId: Int) {
        try {
            val current = dataStore.data
                .map { prefs ->
                    prefs[FORCED_AB_TESTS_KEY]
                }
                .first()
            // When no forced map is stored, Gson yields null and the cast to a non-null Map
            // throws; the catch below then skips the write.
            val currentMap = gson.fromJson(current, Map::class.java) as Map<String, String>
            val updated = currentMap
                .filterKeys { key -> key != abTestId.toString() }
            dataStore.edit { prefs ->
                prefs[FORCED_AB_TESTS_KEY] = gson.toJson(updated)
            }
        } catch (e: Exception) {
            e.message
        }
    }

    override suspend fun save(abTests: List<ABTest>) {
        val forcedGroups = getForcedGroups()
        val defaultGroups = getDefaultGroups()
        abTests.forEach { test ->
            val testId = test.id.toString()
            // A test's default group is skipped only when both maps already hold its id; for
            // example, id 7 with only a default entry gets that entry overwritten with its current
            // userGroup.
            val shouldSaveDefaultGroup = !(defaultGroups?.containsKey(testId) == true && forcedGroups?.containsKey(testId) == true)
            if (shouldSaveDefaultGroup) {
                saveDefaultGroup(test)
            }

            // Replacing by id keeps one entry per test id, in the order each id was first saved.
            val existingIndex = this.abTests.indexOfFirst { it.id == test.id }
            if (existingIndex != -1) {
                this.abTests[existingIndex] = test
            } else {
                this.abTests.add(test)
            }
        }
    }

    private suspend fun saveDefaultGroup(test: ABTest) {
        try {
            // The map is reread on every call, so defaults written earlier in the same save loop
            // are kept.
            val defaultGroups = getDefaultGroups().orEmpty()
            dataStore.edit { prefs ->
                prefs[DEFAULT_AB_TESTS_KEY] = gson.toJson(defaultGroups + (test.id.toString() to test.userGroup))
            }
        } catch (_: Exception) {
        }
    }

    override suspend fun saveForceGroup(
        abTestId: Int,
        group: String,
    ) {
        try {
            // Adding a pair whose id is already a key replaces that id's group rather than
            // duplicating it.
            val forcedGroups = getForcedGroups().orEmpty()
            dataStore.edit { prefs ->
                prefs[FORCED_AB_TESTS_KEY] = gson.toJson(forcedGroups + (abTestId.toString() to group))
            }
        } catch (_: Exception) {
        }
    }

    companion object {
        val FORCED_AB_TESTS_KEY = stringPreferencesKey("forcedABTests")
        val DEFAULT_AB_TESTS_KEY = stringPreferencesKey("defaultABTests")
    }
}
