package com.drabenex.xmediator.core.domain.consent

import com.drabenex.xmediator.core.api.entities.ConsentInformation
import com.drabenex.xmediator.core.utils.XMediatorToggles

/** The consent an adapter is created or initialized under: the app's information and the economic area. */
internal data class AdapterConsent(val consentInformation: ConsentInformation, val economicArea: EconomicArea?)

/** Puts the consent into an adapter's parameters, under the keys the networks read (a null value is left out). */
internal object ConsentMapUtils {
    fun putConsent(map: MutableMap<String, Any?>, consent: AdapterConsent) {
        consent.consentInformation.hasUserConsent?.let { map["com_drabenex_xmediator_has_user_consent"] = it }
        consent.consentInformation.doNotSell?.let { map["com_drabenex_xmediator_do_not_sell"] = it }
        consent.consentInformation.isChildDirected?.let { map["com_weldedor_xmediator_is_child_directed"] = it }
        consent.economicArea?.let { map["com_drabenex_xmediator_economic_area"] = it.value }
    }

    /** Every enabled "adapter_" toggle goes to the adapter as a flag. */
    fun putConsentExtras(map: MutableMap<String, Any?>) {
        map.putAll(XMediatorToggles.all.filter { it.startsWith("adapter_") }.associateWith { true })
    }
}
