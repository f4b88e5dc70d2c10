package com.drabenex.xmediator.core.domain.consent

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import com.drabenex.xmediator.core.api.entities.ConsentInformation
import com.drabenex.xmediator.core.domain.cmp.CMPAutomationResult

/**
 * Where the SDK keeps the consent the app reported, the economic area the backend placed the
 * user in and the last CMP automation result.
 */
interface ConsentInformationRepository {
    val consentInformation: ConsentInformation

    fun cmpAutomationResult(): CMPAutomationResult?

    fun saveCmpAutomationResult(cmpAutomationResult: CMPAutomationResult): Unit?

    fun economicArea(): String?

    fun saveEconomicArea(economicArea: String)

    suspend fun updateConsentInformation(information: ConsentInformation)

    suspend fun removeChildDirected()

    suspend fun loadConsentInformation(): ConsentInformation

    suspend fun initialize(dataStore: DataStore<Preferences>)
}
