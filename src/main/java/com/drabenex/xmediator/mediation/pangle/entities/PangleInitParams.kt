/*
 * Turns the mediation's init parameter map into PangleInitParams, or into an InvalidConfiguration
 * error when app_id is missing, is not a String, or is blank; a rejected map is logged in full.
 * The debug flag is the string form of the "test" value read as a boolean. So only a
 * case-insensitive "true" turns it on, and a missing key gives false. Valid params become the
 * SDK's PAGConfig through toSdkConfiguration.
 */
package com.drabenex.xmediator.mediation.pangle.entities

import com.bytedance.sdk.openadsdk.api.init.PAGConfig
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.pangle.utils.pangleCategory

internal data class PangleInitParams(
val appId: String,
val debug: Boolean,
val consent: Consent
) {
    // The shrinker's names of these fields, as the kind-switch classes read them.
    val a get() = appId
    val b get() = debug
    val c get() = consent

    /** The SDK's configuration for these params. */
    fun toSdkConfiguration(): PAGConfig = PAGConfig.Builder().appId(appId).debugLog(debug).build()

    companion object {
        fun fromParams(params: Map<String, Any?>): Either<AdapterLoadError, PangleInitParams> {
            return with(params) {
                (this["app_id"] as? String).let { appId ->
                    val debug = this["test"].toString().toBoolean()
                    // Consent is parsed before the app id is checked, so Consent's cached vendor
                    // id can be set even when these params are rejected.
                    val consent = Consent.fromParams(this)
                    if (appId.isNullOrBlank()) {
                        XMediatorLogger.error(Category.pangleCategory()) { "Invalid init params: $params" }
                        error(AdapterLoadError.InvalidConfiguration)
                    } else {
                        success(PangleInitParams(appId = appId, debug = debug, consent = consent))
                    }
                }
            }
        }
    }
}
