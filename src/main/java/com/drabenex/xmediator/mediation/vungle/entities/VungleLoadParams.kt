/*
 * Turns the load parameter map into a VungleLoadParams, or null when placement_id is absent, not a
 * String or blank. The markup and consent are read as they are, and each app-context flag becomes
 * true only when its value's text is "true", ignoring case.
 */
package com.drabenex.xmediator.mediation.vungle.entities

internal class VungleLoadParams(
    val placementId: String,
    val adMarkup: String?,
    val consent: Consent,
    val useAppContextForBanner: Boolean,
    val useAppContextForFullscreen: Boolean,
) {
    companion object {
        fun fromParams(params: Map<String, Any?>): VungleLoadParams? {
            val placementId = params["placement_id"] as? String
            (params["test"] as? String)?.toBoolean()
            (params["verbose"] as? String)?.toBoolean()
            val adMarkup = params["ad_markup"] as? String
            val consent = Consent.fromParams(params)
            // A missing key gives null, and null.toBoolean() is false, so both flags default to
            // false; a Boolean value also works, since its toString is "true" or "false".
            val useAppContextForBanner = params["adapter_vungle_use_application_context_for_banner"]
                ?.toString().toBoolean()
            val useAppContextForFullscreen = params["adapter_vungle_use_application_context_for_fullscreen"]
                ?.toString().toBoolean()

            // Consent.fromParams has already run by this point, so its ac_vendor_id cache can be
            // filled even when this returns null.
            return if (placementId.isNullOrBlank())
                null
            else
                VungleLoadParams(
                    placementId,
                    adMarkup,
                    consent,
                    useAppContextForBanner,
                    useAppContextForFullscreen
                )
        }
    }
}
