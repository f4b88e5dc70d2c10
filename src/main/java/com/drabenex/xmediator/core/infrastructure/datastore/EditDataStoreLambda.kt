/*
 * Builds a preferences edit block that writes one string value under the key named key.
 */
package com.drabenex.xmediator.core.infrastructure.datastore

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringPreferencesKey

fun EditDataStoreLambda(key: String, value: String): suspend (MutablePreferences) -> Unit {
    return {
        it[stringPreferencesKey(key)] = value
    }
}
