/*
 * Turns the untyped mediation parameter map into validated TappxLoadParams. fromParams reads the
 * app key, endpoint, test flag and consent keys, and stores the TCF vendor id in Consent's shared
 * field the first time it appears. It fails with InvalidConfiguration when the app key is missing
 * or blank.
 */
package com.drabenex.xmediator.mediation.tappx.entities

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

internal data class TappxLoadParams(
    val appKey: String,
    val endpoint: String?,
    val test: Boolean,
    val consent: Consent
) {

    companion object {
        fun fromParams(params: Map<String, Any?>): Either<AdapterLoadError, TappxLoadParams> {
            // These use as rather than as?, so a non-String app_key or endpoint throws
            // ClassCastException instead of returning an error. test is true only for the String
            // "true"; a Boolean true gives false.
            val appKey = params["app_key"] as String?
            val endpoint = params["endpoint"] as String?
            val test = params["test"] == "true"
            // the vendor id is only read while it is still unset
            if (Consent.tcfVendorId == null) {
                // Only a String that parses as an Int is kept. A number-typed value or "abc"
                // leaves the id null, so a later call can still fill it.
                Consent.tcfVendorId = params["tcf_vendor_id"]
                    .let {
                        it as? String
                    }?.toIntOrNull()
            }
            return TappxLoadParams(
                appKey = appKey ?: "",
                endpoint = endpoint,
                test = test,
                consent = Consent(
                    doNotSell = params[Parameters.DO_NOT_SELL] as? Boolean,
                    isChildDirected = params[Parameters.IS_CHILD_DIRECTED] as? Boolean,
                    economicArea = params[Parameters.ECONOMIC_AREA]?.toString()
                )
            ).let { loadParams ->
                if (loadParams.appKey.isNullOrBlank()) {
                    // Both a missing app_key and a whitespace-only one end up here.
                    AdapterLoadError.InvalidConfiguration.error()
                } else {
                    loadParams.success()
                }
            }
        }

        private object Parameters {
            const val DO_NOT_SELL = "com_drabenex_xmediator_do_not_sell"
            const val IS_CHILD_DIRECTED = "com_weldedor_xmediator_is_child_directed"
            const val ECONOMIC_AREA = "com_drabenex_xmediator_economic_area"
        }
    }
}
