/*
 * Declares two Preferences DataStores as Context extensions, each with a corruption handler that
 * logs an error and supplies empty preferences, so a damaged file is replaced and reads carry on
 * instead of throwing; JvmName gives Java callers the class name XMediatorDataStores.
 */
@file:JvmName("XMediatorDataStores")

package com.drabenex.xmediator.core.di

import android.content.Context
import androidx.datastore.core.CorruptionException
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.preferencesDataStore
import com.drabenex.xmediator.core.domain.initialization.utils.InitializationLogTags
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

private const val xMediatorDataStoreName = "xmediator_datastore"

/**
 * The preferencesDataStore delegate keeps a single instance per process for this name, and no
 * other DataStore in the same process may use the same file.
 */
internal val Context.xMediatorDataStore: DataStore<Preferences> by preferencesDataStore(
    name = xMediatorDataStoreName,
    corruptionHandler = ReplaceFileCorruptionHandler(::onXMediatorCorrupted)
)

private const val waterfallDataStoreName = "xmediator_waterfall_datastore"

/**
 * This is kept in its own file, so corruption here resets only waterfall data and leaves the main
 * store intact.
 */
internal val Context.waterfallDataStore: DataStore<Preferences> by preferencesDataStore(
    name = waterfallDataStoreName,
    corruptionHandler = ReplaceFileCorruptionHandler(::onWaterfallCorrupted)
)

/**
 * The message is built lazily, and the empty preferences returned here are written in place of the
 * corrupt file.
 */
private fun onXMediatorCorrupted(ex: CorruptionException): Preferences {
    XMediatorLogger.error(InitializationLogTags.dataStore) { xMediatorCorruptionMessage(ex) }
    return emptyPreferences()
}

/**
 * Kept internal and separate from the private handler so other code can build the same text; a
 * null ex.message interpolates as the word null.
 */
internal fun xMediatorCorruptionMessage(ex: CorruptionException): String =
    "Preference $xMediatorDataStoreName corrupted, replace with empty preferences. Error: ${ex.message}"

private fun onWaterfallCorrupted(ex: CorruptionException): Preferences {
    XMediatorLogger.error(InitializationLogTags.dataStore) { waterfallCorruptionMessage(ex) }
    return emptyPreferences()
}

internal fun waterfallCorruptionMessage(ex: CorruptionException): String =
    "Preference $waterfallDataStoreName corrupted, replace with empty preferences. Error: ${ex.message}"
