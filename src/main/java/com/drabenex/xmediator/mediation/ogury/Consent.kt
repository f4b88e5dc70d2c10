/*
 * Reads privacy flags out of the mediation parameter map, so the network class can pass them to
 * Ogury before it starts or creates ads.
 */
package com.drabenex.xmediator.mediation.ogury

internal data class Consent(
    val hasUserConsent: Boolean?,
    val doNotSell: Boolean?,
    val isChildDirected: Boolean?,
    val economicArea: String?
) {

    companion object {
        /**
         * A value of the wrong type becomes null instead of throwing, because of the safe casts.
         * For example, a flag sent as the String "true" gives null. economicArea takes toString of
         * any non-null value.
         */
        fun fromMap(params: Map<String, Any?>): Consent {
            return Consent(
                hasUserConsent = params["com_drabenex_xmediator_has_user_consent"] as? Boolean,
                doNotSell = params["com_drabenex_xmediator_do_not_sell"] as? Boolean,
                isChildDirected = params["com_weldedor_xmediator_is_child_directed"] as? Boolean,
                economicArea = params["com_drabenex_xmediator_economic_area"]?.toString()
            )
        }
    }
}
