package com.drabenex.xmediator.core.infrastructure.dto

/** The body of a waterfall request. */
internal data class WaterfallRequestDTO(
    val placementId: String,
    val adType: String,
    val customProperties: Map<String, Any>,
    /** The privacy consent the request goes out under. */
    val consent: PrivacyConsentDto? = null,
    /** The params of each server bidder's bid (such as its token), by bidder; the backend runs the auction on them. */
    val serverBids: Map<String, Map<String, Any>> = emptyMap(),
    /** The placement's stats: its last and session eCPMs, request count, round-trip latency... */
    val stats: Map<String, Any>? = null,
)

/** The body of a next-phase request: the outcome of the instances tried so far. */
internal data class WaterfallResultRequestDTO(
    val placementId: String,
    val results: Map<String, String>,
)
