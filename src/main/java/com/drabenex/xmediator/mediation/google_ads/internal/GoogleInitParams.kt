/*
 * Parses the loosely typed init map into typed settings for the Google adapter.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

internal data class GoogleInitParams(
    val initializeAdapters: Boolean,
    val consent: Consent2,
    val muteAds: Boolean
) {
    companion object Factory {
        fun fromMap(params: Map<String, Any?>): GoogleInitParams {
            // Boolean flags are read through string conversion, so true or "true" count, and a
            // missing key reads as "null", which is false. Either of the two initialization keys
            // turns initialization on. Consent flags use safe casts, so non-Boolean values become
            // null, while economic area takes any value as text.
            return GoogleInitParams(
                initializeAdapters = params["initialize_adapters"].toString().toBoolean() ||
                        params["enable_mediation_initialization"].toString().toBoolean(),
                consent = Consent2(
                    hasUserConsent = params["com_drabenex_xmediator_has_user_consent"] as? Boolean,
                    doNotSell = params["com_drabenex_xmediator_do_not_sell"] as? Boolean,
                    isChildDirected = params["com_weldedor_xmediator_is_child_directed"] as? Boolean,
                    economicArea = params["com_drabenex_xmediator_economic_area"]?.toString(),
                    reset = params["reset_consent"] as? Boolean
                ),
                muteAds = params["adapter_mute_ads"].toString().toBoolean()
            )
        }
    }
}
