/*
 * Removes the repository helper's mapping key from a mutable preferences store, leaving every
 * other entry in place.
 */
package com.drabenex.xmediator.core.infrastructure.repositories

import androidx.datastore.preferences.core.MutablePreferences

internal class ClearPreferencesLambda(private val repository: RepositoryHelper) {

    suspend operator fun invoke(preferences: MutablePreferences) {
        preferences.remove(repository.mappingKey)
    }
}
