package com.drabenex.xmediator.core.domain.consent

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import com.drabenex.xmediator.core.api.XMediatorSdk
import com.drabenex.xmediator.core.api.entities.ConsentInformation
import com.drabenex.xmediator.core.domain.cmp.CMPAutomationResult

/**
 * The consent repository over the SDK's own state: the consent information is the one the app set
 * on XMediatorSdk; the economic area and the last CMP automation result are kept for the session.
 */
internal object SdkConsentInformationRepository : ConsentInformationRepository {
    @Volatile
    private var automationResult: CMPAutomationResult? = null

    @Volatile
    private var area: String? = null

    override val consentInformation: ConsentInformation
        get() = XMediatorSdk.getConsentInformation()

    override fun cmpAutomationResult(): CMPAutomationResult? = automationResult

    override fun saveCmpAutomationResult(cmpAutomationResult: CMPAutomationResult): Unit? {
        automationResult = cmpAutomationResult
        return Unit
    }

    override fun economicArea(): String? = area

    override fun saveEconomicArea(economicArea: String) {
        area = economicArea
    }

    override suspend fun updateConsentInformation(information: ConsentInformation) {
        XMediatorSdk.setConsentInformation(information)
    }

    override suspend fun removeChildDirected() {
        XMediatorSdk.setConsentInformation(consentInformation.copy(isChildDirected = null))
    }

    override suspend fun loadConsentInformation(): ConsentInformation = consentInformation

    override suspend fun initialize(dataStore: DataStore<Preferences>) {}
}
