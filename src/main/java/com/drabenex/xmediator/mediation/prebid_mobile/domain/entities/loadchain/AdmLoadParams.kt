/*
 * Chain link that matches the custom_targeting entry "bid_adm" and wraps its string in
 * BidAdmFixed, using the log tag that create has already stored.
 */
package com.drabenex.xmediator.mediation.prebid_mobile.domain.entities.loadchain

import com.drabenex.xmediator.mediation.prebid_mobile.domain.BidAdm
import com.drabenex.xmediator.mediation.prebid_mobile.infrastructure.BidAdmFixed

class AdmLoadParams : LoadParamsSuccess() {
    override val key = "bid_adm"
    override fun createBidAdm(bidAdm: String): BidAdm {
        return BidAdmFixed(bidAdm, logTag)
    }
}
