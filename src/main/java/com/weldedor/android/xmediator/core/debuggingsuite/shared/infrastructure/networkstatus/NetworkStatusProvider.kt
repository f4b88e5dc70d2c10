/*
 * Supplies extra statuses for a partner list; the caching mapper places every provider's results
 * before its delegate's.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.networkstatus

import com.drabenex.xmediator.core.domain.initialization.entities.BidderEntity
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.NetworkStatus

interface NetworkStatusProvider {
    suspend fun provideFor(partners: List<BidderEntity>): List<NetworkStatus>
}
