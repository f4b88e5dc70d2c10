/*
 * Builds the SDK start-up settings from a loosely typed map. Each value is parsed from its string
 * form and falls back to a default when it is absent or unparseable.
 */
package com.drabenex.xmediator.mediation.prebid_mobile.domain.entities

data class PbmInitParams(
    val debug: Boolean,
    val consent: Consent,
    val bannerTimeout: Long,
    val isFixBannerTimeoutDisabled: Boolean
) {
    companion object {
        /**
         * For example, banner_timeout "abc" gives 2000L, and debug "TRUE" gives true because
         * toBoolean ignores case.
         */
        fun fromParams(params: Map<String, Any?>) = PbmInitParams(
            debug = params["debug"]?.toString()?.toBoolean() ?: false,
            consent = Consent.fromParams(params),
            bannerTimeout = params["banner_timeout"]?.toString()?.toLongOrNull() ?: 2000L,
            isFixBannerTimeoutDisabled = params["pbm_fix_banner_timeout_disabled"]?.toString()?.toBoolean() ?: false
        )
    }
}
