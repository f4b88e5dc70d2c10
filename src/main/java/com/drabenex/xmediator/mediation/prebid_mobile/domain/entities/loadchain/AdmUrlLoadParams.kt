/*
 * Chain link that matches the custom_targeting entry "bid_adm_url" and wraps its string in
 * BidAdmUrl, using the log tag that create has already stored.
 */
package com.drabenex.xmediator.mediation.prebid_mobile.domain.entities.loadchain

import com.drabenex.xmediator.mediation.prebid_mobile.domain.BidAdm
import com.drabenex.xmediator.mediation.prebid_mobile.infrastructure.BidAdmUrl

class AdmUrlLoadParams : LoadParamsSuccess() {
    override val key = "bid_adm_url"
    override fun createBidAdm(bidAdm: String): BidAdm {
        return BidAdmUrl(bidAdm, logTag)
    }
}
