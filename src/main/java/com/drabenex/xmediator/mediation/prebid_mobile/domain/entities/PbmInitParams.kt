package com.drabenex.xmediator.mediation.prebid_mobile.domain.entities

/**
 * Holds the debug flag, consent and banner timeout settings together.
 */
data class PbmInitParams(
    val debug: Boolean,
    val consent: Consent,
    val bannerTimeout: Long,
    val isFixBannerTimeoutDisabled: Boolean
) {
    companion object
}
