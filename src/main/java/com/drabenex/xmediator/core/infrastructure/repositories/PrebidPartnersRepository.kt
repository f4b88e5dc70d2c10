package com.drabenex.xmediator.core.infrastructure.repositories

import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.core.domain.prebid.adapters.ServerBidderNetwork

/** The started networks that bid before the waterfall (prebid partners), by name. */
internal class PrebidPartnersRepository(private val networks: () -> Map<String, MediationNetwork>) {
    fun partnerNames(): List<String> = networks().filterValues { it is ServerBidderNetwork }.keys.toList()
}
