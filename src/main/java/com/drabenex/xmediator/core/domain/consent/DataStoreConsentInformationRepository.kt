/*
 * Keeps consent state in memory and persists only the child-directed flag in a preferences
 * DataStore that initialize supplies later. The constructor's background load and each update run
 * under one mutex. An update records the new information as the latest, writes or removes the
 * flag, then reloads so the cache reflects both sources. Loading prefers an explicit
 * child-directed value and falls back to the stored flag when it is null.
 */
package com.drabenex.xmediator.core.domain.consent

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit

import com.drabenex.xmediator.core.api.entities.ConsentInformation
import com.drabenex.xmediator.core.domain.cmp.CMPAutomationResult
import com.drabenex.xmediator.core.domain.initialization.utils.initialization
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class DataStoreConsentInformationRepository(
    coroutineDispatchers: CoroutineDispatchers = CoroutineDispatchers()
) : ConsentInformationRepository {

    companion object {
        /**
         * Only true is ever written under this key and false removes it, so a read yields true or
         * null.
         */
        internal val childDirectedKey = booleanPreferencesKey("consent_information_is_child_directed")
    }

    private var cmpAutomationResult: CMPAutomationResult? = null

    private var economicArea: String? = null

    /**
     * Stays null until initialize runs, and until then the safe calls skip every DataStore read
     * and write.
     */
    private var dataStore: DataStore<Preferences>? = null

    /**
     * Holds the latest information from an update or the last load, and loadConsentInformation
     * returns it unchanged whenever its child-directed value is set.
     */
    private var lastConsentInformation: ConsentInformation? = null

    private var cachedConsentInformation: ConsentInformation? = null

    private val consentMutex = Mutex()

    init {
        // Fills the cache on the io dispatcher without blocking construction, and the mutex keeps
        // this load from interleaving with an update.
        CoroutineScope(coroutineDispatchers.io).launch {
            consentMutex.withLock { loadConsentInformation() }
        }
    }

    override fun cmpAutomationResult(): CMPAutomationResult? = cmpAutomationResult

    override fun saveCmpAutomationResult(cmpAutomationResult: CMPAutomationResult): Unit? {
        this.cmpAutomationResult = cmpAutomationResult
        return Unit
    }

    override fun economicArea(): String? = economicArea

    override fun saveEconomicArea(economicArea: String) {
        this.economicArea = economicArea
    }

    /**
     * Never null, because callers get a default ConsentInformation before any load has cached a
     * value.
     */
    override val consentInformation: ConsentInformation
        get() = cachedConsentInformation ?: ConsentInformation()

    override suspend fun updateConsentInformation(information: ConsentInformation) { consentMutex.withLock {
        XMediatorLogger.info(Category.initialization) {
            "Consent: $information"
        }

        lastConsentInformation = information


        // A null child-directed value leaves the stored flag untouched, so a later load can still
        // pick it up.
        information.isChildDirected?.let { isChildDirected ->
            if (isChildDirected) {
                dataStore?.edit { it[childDirectedKey] = isChildDirected }
            } else {
                removeChildDirected()
            }
        }
        // For example, if the update's child-directed value is null and true was stored earlier,
        // this reload caches information with isChildDirected = true.
        cachedConsentInformation = loadConsentInformation()
    } }

    override suspend fun removeChildDirected() {
        dataStore?.edit { it.remove(childDirectedKey) }
    }

    override suspend fun loadConsentInformation(): ConsentInformation {
        // With the toggle off, neither cache is updated and the stored flag is ignored.
        if (!XMediatorToggles.isConsentInformationEnabled) {
            return ConsentInformation()
        }
        val cachedInfo = lastConsentInformation

        // If the last consent information has a non-null isChildDirected, return it directly
        if (cachedInfo?.isChildDirected != null) {
            cachedConsentInformation = cachedInfo
            return cachedInfo
        }

        // If we have lastConsentInformation but isChildDirected is null, try to get it from datastore
        val isChildDirectedFromDataStore = cachedInfo?.let {
            dataStore?.data?.map { preferences ->
                preferences[childDirectedKey]
            }?.firstOrNull()
        }

        // Prepare the consent information to return
        val updatedInformation = if (cachedInfo != null) {
            // Enrich lastConsentInformation with isChildDirected from datastore if necessary
            cachedInfo.copy(
                isChildDirected = isChildDirectedFromDataStore // Use datastore value if available
            )
        } else {
            // If lastConsentInformation is null, return a new ConsentInformation with default values
            ConsentInformation(
                hasUserConsent = null,
                doNotSell = null,
                isChildDirected = dataStore?.data?.map { preferences ->
                    preferences[childDirectedKey]
                }?.firstOrNull(),
                isCMPAutomationEnabled = false,
                cmpDebugSettings = null
            )
        }

        // Cache the enriched information
        lastConsentInformation = updatedInformation
        // Writing the merged value back means a stored true makes later loads return early without
        // reading the DataStore again.
        cachedConsentInformation = updatedInformation
        return updatedInformation
    }

    override suspend fun initialize(dataStore: DataStore<Preferences>) {
        this.dataStore = dataStore
        // Writes any child-directed value that arrived through an update before the DataStore
        // existed, using the same rule of writing true and removing on false.
        lastConsentInformation?.isChildDirected?.let { isChildDirected ->
            if (isChildDirected) {
                this.dataStore?.edit { it[childDirectedKey] = isChildDirected }
            } else {
                removeChildDirected()
            }
        }
    }


}
