/*
 * Declares a suspending conversion of bidder entities into network statuses, left to each
 * implementation.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.domain

import com.drabenex.xmediator.core.domain.initialization.entities.BidderEntity

interface NetworkStatusMapperService {
    suspend fun toNetworksStatus(partners: List<BidderEntity>): List<NetworkStatus>
}
