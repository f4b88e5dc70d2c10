/*
 * Stores a host list and a selected host in a preferences DataStore under two string keys. The
 * list is saved as a JSON array through Gson. Both save overloads suspend and log their failures
 * instead of throwing. The getters block the calling thread with runBlocking until the first
 * snapshot is read.
 */
package com.drabenex.xmediator.core.infrastructure.api.interceptors.hostswitch

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.drabenex.xmediator.core.infrastructure.datastore.dataStore
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking

internal class DataStoreHostsRepository(private val dataStore: DataStore<Preferences>) {

    private val gson: Gson = Gson()

    /**
     * Replaces the whole stored list. If the edit fails, the message is logged and the exception
     * goes to debug output.
     */
    suspend fun save(hosts: ArrayList<String>) {
        try {
            dataStore.edit { preferences ->
                preferences[savedHostsKey] = gson.toJson(hosts)
            }
        } catch (e: Exception) {
            logError(Category.hostSwitch, saveHostsErrorMessage(), e)
        }
    }

    /**
     * Returns null when no list has been saved or when the stored JSON cannot be parsed. A parse
     * failure is logged without the exception.
     */
    fun getAll(): List<String>? =
        runBlocking {
            dataStore.data.map { preferences ->
                preferences[savedHostsKey]
            }.first()
        }?.let { json ->
            try {
                // The TypeToken subclass carries the List<String> generic type that Gson needs,
                // because the erased List class alone does not give the element type.
                gson.fromJson(json, HostsListType().type)
            } catch (e: Exception) {
                logError(Category.dataStore, retrieveHostsErrorMessage())
                null
            }
        }

    /**
     * Returns null until save(String) has stored a host.
     */
    fun getCurrent(): String? =
        runBlocking {
            dataStore.data.map { preferences ->
                preferences[currentHostKey]
            }.first()
        }

    private class HostsListType : TypeToken<List<String>>()

    /**
     * A String argument selects this overload. It writes only the current-host key and leaves the
     * saved list unchanged.
     */
    suspend fun save(hostSelected: String) {
        try {
            dataStore.edit { preferences ->
                preferences[currentHostKey] = hostSelected
            }
        } catch (e: Exception) {
            logError(Category.hostSwitch, saveCurrentHostErrorMessage(), e)
        }
    }

    private companion object {
        val savedHostsKey = stringPreferencesKey(name = "x3m_saved_hosts")
        val currentHostKey = stringPreferencesKey(name = "x3m_current_host")

        fun retrieveHostsErrorMessage() = "An error occurred while retreiving hosts"

        fun saveHostsErrorMessage() = "An error occurred while saving hosts in repository"

        fun saveCurrentHostErrorMessage() = "An error occurred while saving current host in repository"

        fun logError(category: Category, message: String) {
            XMediatorLogger.error(category) { message }
        }

        /**
         * The message is logged at error level, and the exception detail only at debug level.
         */
        fun logError(category: Category, message: String, exception: Exception) {
            XMediatorLogger.error(category) { message }
            XMediatorLogger.debug(category) { formatException(exception) }
        }

        fun formatException(exception: Exception) = "exception: $exception"
    }
}
