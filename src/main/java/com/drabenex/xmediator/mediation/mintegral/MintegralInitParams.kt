/*
 * Validates and parses Mintegral initialization parameters, returning either InvalidConfiguration
 * or the app id, the app key and the parsed consent.
 */
package com.drabenex.xmediator.mediation.mintegral

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

internal data class MintegralInitParams(
    val appId: String,
    val appKey: String,
    val consent: Consent
) {

    companion object {

        fun parseInitParams(params: Map<String, Any?>): Either<AdapterLoadError, MintegralInitParams> {
            val appId = params["app_id"] as? String
            val appKey = params["app_key"] as? String

            // The consent is parsed before validating the app id and key,
            // so tcf_vendor_id gets cached even when the configuration is invalid.
            val consent = Consent.fromParams(params)

            // Values that are missing, not strings, empty or whitespace-only all fail: an app_key
            // of "  " or the number 42 yields InvalidConfiguration, even when app_id is valid.
            return if (appId.isNullOrBlank() || appKey.isNullOrBlank()) {
                AdapterLoadError.InvalidConfiguration.error()
            } else {
                MintegralInitParams(
                    appId = appId,
                    appKey = appKey,
                    consent = consent
                ).success()
            }
        }
    }
}
