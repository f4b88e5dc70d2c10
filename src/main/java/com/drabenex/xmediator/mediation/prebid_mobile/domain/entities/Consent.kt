/*
 * Holds privacy flags read from a loosely typed parameter map. Each field is nullable, so a
 * missing or wrongly typed entry stays unknown instead of getting a default.
 */
package com.drabenex.xmediator.mediation.prebid_mobile.domain.entities

data class Consent(
    val hasUserConsent: Boolean?,
    val doNotSell: Boolean?,
    val isChildDirected: Boolean?,
    val economicArea: String?
) {
    companion object {
        fun fromParams(params: Map<String, Any?>): Consent {
            // The safe cast yields null both for an absent key and for a non-Boolean value such as
            // the string "true".
            val hasUserConsent = params["com_drabenex_xmediator_has_user_consent"] as? Boolean
            val doNotSell = params["com_drabenex_xmediator_do_not_sell"] as? Boolean
            val isChildDirected = params["com_weldedor_xmediator_is_child_directed"] as? Boolean
            // Any non-null value is turned into text, so a number here becomes its string form.
            val economicArea = params["com_drabenex_xmediator_economic_area"]?.toString()

            return Consent(hasUserConsent, doNotSell, isChildDirected, economicArea)
        }
    }
}
