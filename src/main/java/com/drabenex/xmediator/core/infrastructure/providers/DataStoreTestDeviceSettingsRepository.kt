/*
 * Stores a single test-device flag in a Preferences DataStore under IS_TEST_DEVICE_KEY. save
 * writes the flag, and isTestDevice reads it back through PreferencesFlowMapper.
 */
package com.drabenex.xmediator.core.infrastructure.providers

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import com.drabenex.xmediator.core.domain.tracking.TestDeviceSettings
import com.drabenex.xmediator.core.domain.tracking.TestDeviceSettingsRepository
import kotlinx.coroutines.flow.firstOrNull

internal val IS_TEST_DEVICE_KEY = booleanPreferencesKey("is_test_device")

internal class DataStoreTestDeviceSettingsRepository(
    private val dataStore: DataStore<Preferences>
) : TestDeviceSettingsRepository {

    // Reads only the first emitted snapshot. A missing key maps to null, and that null, like an
    // empty flow, yields false.
    override suspend fun isTestDevice(): Boolean =
        PreferencesFlowMapper(dataStore.data).firstOrNull() ?: false

    // edit applies the change as one atomic read-modify-write, and the flag is persisted by the
    // time the call returns.
    override suspend fun save(settings: TestDeviceSettings) {
        dataStore.edit { preferences ->
            preferences[IS_TEST_DEVICE_KEY] = settings.isTestDevice
        }
    }
}
