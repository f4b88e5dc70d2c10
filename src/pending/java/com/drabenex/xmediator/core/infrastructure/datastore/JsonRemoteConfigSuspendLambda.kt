/*
 * Suspends for the first DataStore snapshot and returns its REMOTE_CONFIG_KEY value, or null when
 * that key is unset.
 */
package com.drabenex.xmediator.core.infrastructure.datastore

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

internal suspend fun DataStoreRemoteConfigRepository.jsonRemoteConfig(): String? =
    dataStore.data
        .map { data ->
            data[DataStoreRemoteConfigRepository.REMOTE_CONFIG_KEY]
        }
        .first()
