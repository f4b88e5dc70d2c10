package com.drabenex.xmediator.mediation.prebid_mobile.domain.entities

import com.drabenex.xmediator.mediation.prebid_mobile.domain.BidAdm

/** One ad's load: where its markup comes from, the chain's flag and the VAST media strategy. */
data class PrebidMobileLoadParams(
    val bidAdm: BidAdm,
    val debug: Boolean,
    val vastStrategy: String
)
