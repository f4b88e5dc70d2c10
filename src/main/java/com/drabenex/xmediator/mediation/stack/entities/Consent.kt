/*
 * Holds privacy flags read from a loosely typed parameter map. Each field stays null when its key
 * is absent, and each of the three flags is also null when its value is not a Boolean.
 */
package com.drabenex.xmediator.mediation.stack.entities

data class Consent(
    val hasUserConsent: Boolean?,
    val doNotSell: Boolean?,
    val isChildDirected: Boolean?,
    val economicArea: String?
) {

    companion object {
        /**
         * economicArea accepts any non-null value through toString, so an Int 1 becomes "1".
         */
        fun fromParams(params: Map<String, Any?>): Consent {
            return Consent(
                hasUserConsent = params["com_drabenex_xmediator_has_user_consent"] as? Boolean,
                doNotSell = params["com_drabenex_xmediator_do_not_sell"] as? Boolean,
                isChildDirected = params["com_weldedor_xmediator_is_child_directed"] as? Boolean,
                economicArea = params["com_drabenex_xmediator_economic_area"]?.toString()
            )
        }
    }
}
