/*
 * Keeps the selected network in a Preferences DataStore under a single string key, storing only
 * the network's name. Writes and clears go through edit, which applies each change as one
 * transaction. Reads map the stored preferences to that name, or to null when nothing is saved.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.inapp.infrastructure

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.weldedor.android.xmediator.core.debuggingsuite.inapp.domain.SelectedNetworkRepository
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.NetworkStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

internal class DataStoreSelectedNetworkRepository(private val dataStore: DataStore<Preferences>) :
    SelectedNetworkRepository {

    override suspend fun clearSelectedNetwork() {
        dataStore.edit {
            it.remove(selectedNetworkKey)
        }
    }

    /**
     * Returns only the value current at call time; callers needing later changes must collect the
     * flow version.
     */
    override suspend fun readNetworkName(): String? = readNetworkNameAsFlow().first()

    override suspend fun readNetworkNameAsFlow(): Flow<String?> = dataStore.data.map {
        it[selectedNetworkKey]
    }

    override suspend fun update(network: NetworkStatus.Successful) {
        // Saving again overwrites the previously stored name.
        dataStore.edit {
            it[selectedNetworkKey] = network.name
        }
    }

    private companion object {
        val selectedNetworkKey = stringPreferencesKey("selected_network_name")
    }
}
