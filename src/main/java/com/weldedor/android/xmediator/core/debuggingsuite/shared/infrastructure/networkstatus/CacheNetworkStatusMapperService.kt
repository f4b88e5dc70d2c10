/*
 * Wraps another network status mapper with a one-entry cache and puts statuses from extra
 * providers before the delegate's. Each call runs on the main dispatcher. When the partners match
 * the previous call's list, the stored result is returned without calling the providers or the
 * delegate. On a miss, every provider is asked in list order, then the delegate, and the combined
 * list is stored with the partners.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.networkstatus

import com.drabenex.xmediator.core.domain.initialization.entities.BidderEntity
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.NetworkStatus
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.NetworkStatusMapperService
import kotlinx.coroutines.withContext

internal class CacheNetworkStatusMapperService(
    private val networkStatusMapperService: NetworkStatusMapperService,
    private val networkStatusProviders: List<NetworkStatusProvider>,
    private val coroutineDispatchers: CoroutineDispatchers,
) : NetworkStatusMapperService {

    /**
     * Both fields start empty, so a first call with no partners counts as a match and returns an
     * empty list.
     */
    private var lastStatuses: List<NetworkStatus> = emptyList()
    private var lastPartners: List<BidderEntity> = emptyList()

    override suspend fun toNetworksStatus(partners: List<BidderEntity>): List<NetworkStatus> =
        withContext(coroutineDispatchers.main) {
            // Same partners regardless of order, duplicates counted
            val areSame =
                (lastPartners.size == partners.size) && partners.toMutableList().let { remaining ->
                    lastPartners.all { remaining.remove(it) }
                }
            if (areSame) {
                return@withContext lastStatuses
            }

            val statuses = networkStatusProviders
                .map { it.provideFor(partners) }
                .flatten()

            val status = networkStatusMapperService.toNetworksStatus(partners)

            lastStatuses = statuses + status
            lastPartners = partners
            return@withContext lastStatuses
        }
}
