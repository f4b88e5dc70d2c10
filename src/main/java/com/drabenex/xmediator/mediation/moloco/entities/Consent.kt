package com.drabenex.xmediator.mediation.moloco.entities

/** The consent the core adds to the params, in the form Moloco's privacy settings take it. */
data class Consent(
    val ageRestricted: Boolean?,
    val gdprConsent: Boolean?,
    val ccpaConsent: Boolean?,
) {
    companion object {
        /** A missing key or a value of the wrong type gives null. */
        fun parse(params: Map<String, Any?>): Consent = Consent(
            ageRestricted = params["com_weldedor_xmediator_is_child_directed"] as? Boolean,
            gdprConsent = params["com_drabenex_xmediator_has_user_consent"] as? Boolean,
            ccpaConsent = params["com_drabenex_xmediator_do_not_sell"] as? Boolean,
        )
    }
}
