/*
 * Collects client-side bids for the resolver's placement, with one coroutine per eligible bidder
 * and each capped by the client bid timeout from the adapter settings. The outer invoke filters
 * the bidders, launches one handler per bidder in the given scope and flattens their result lists.
 * Each handler wraps a fetcher, which looks up and initializes the bidder's network, times that
 * step, then asks the resolver for one bid per slot. A timeout, a lookup error or a network that
 * is not a client bidder each collapse into a single error result.
 */
package com.drabenex.xmediator.core.domain.waterfall.actions.prebid

import com.drabenex.xmediator.core.api.entities.InstanceError
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.initialization.entities.BidderEntity
import com.drabenex.xmediator.core.domain.initialization.entities.BidderType
import com.drabenex.xmediator.core.domain.initialization.entities.InitRequest2
import com.drabenex.xmediator.core.domain.prebid.adapters.ClientBidderNetwork
import com.drabenex.xmediator.core.domain.prebid.entities.ClientBidConfiguration
import com.drabenex.xmediator.core.domain.prebid.entities.ClientBidResult
import com.drabenex.xmediator.core.domain.waterfall.entities.bid.BidGroup
import com.drabenex.xmediator.core.infrastructure.repositories.AdapterRepository
import com.drabenex.xmediator.core.utils.XMediatorToggles
import java.lang.ref.WeakReference
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withTimeoutOrNull

internal class ClientBiddersWithTimeout(
    private val resolver: ClientBidResolver,
    private val clients: ArrayList<BidderEntity>
) {
    suspend operator fun invoke(scope: CoroutineScope): List<ClientBidResult> {
        // Only client-bidding or client-aggregator bidders that have slots for this placement get
        // a coroutine, and null slots count as no match; the later slots!! uses rely on this
        // filter.
        val deferred = clients.filter { bidder ->
            (bidder.type == BidderType.CLIENT_BIDDING || bidder.type == BidderType.CLIENT_AGGREGATOR) &&
                    bidder.slots?.containsKey(resolver.placement) == true
        }.map { bidder -> scope.async { ClientBidTimeoutHandler(resolver, bidder).invoke() } }

        // Each handler returns a list, usually one result per slot, so flattening merges every
        // bidder's results into one list in bidder order.
        val result = deferred.awaitAll().flatten()

        return if (XMediatorToggles.filterSkippedClientBids) {
            // Successful results cast to null and are kept; only Either.Error values carrying
            // InstanceError.Skipped are dropped.
            result.filter { (it.value as? Either.Error<*, *>)?.error !is InstanceError.Skipped }
        } else {
            result
        }
    }

    private class ClientBidTimeoutHandler(
        private val state: ClientBidResolver,
        private val bidder: BidderEntity
    ) {
        suspend operator fun invoke(): List<ClientBidResult> {
            // Read on every call and treated as milliseconds, both for the timeout and for the
            // latency reported when it fires.
            val timeoutValue = AdapterRepository.settings.clientBidTimeout
            // Returns null when the timeout fires, which selects the Timeout fallback below.
            val fetch = withTimeoutOrNull(timeoutValue) {
                ClientBidFetcher(state, bidder).fetch()
            }
            // Slots are non-null here because of the filter in invoke. The configuration takes the
            // first slot of this placement.
            return fetch ?: listOf(
                ClientBidResult(
                    configuration = ClientBidConfiguration(
                        bidder.id,
                        bidder.name,
                        bidder.slots!![state.placement].orEmpty().firstOrNull()
                            ?: bidder.slots!!.values.flatten().first(),
                    ),
                    value = InstanceError.Timeout.error(),
                    latency = timeoutValue.toDuration(DurationUnit.MILLISECONDS)
                )
            )
        }
    }

    private class ClientBidFetcher(
        private val resolver: ClientBidResolver,
        private val bidder: BidderEntity
    ) {
        suspend fun fetch(): List<ClientBidResult> {
            val networkResponse = resolver.networkProvider.get(bidder.key)
            val (latency, network) = when (networkResponse) {
                is Either.Success -> resolver.run {
                    // Marks the start of network initialization so that its duration becomes the
                    // latency passed to every bid of this bidder.
                    val initTime = timeProvider.now()

                    networkResponse.value.initialize(
                        InitRequest2(
                            bidder.key,
                            bidder.name,
                            bidder.params.toMutableMap() + (bidder.slots?.let { mapOf("bid_slots" to it) } ?: emptyMap())
                        ),
                        application,
                        WeakReference(activityProvider.provide())
                    )

                    // For example, init from 1000 to 1042 gives 42; the cast yields null for other
                    // network types, which leads to the InvalidClassname branch.
                    Pair(
                        (timeProvider.now() - initTime).milliseconds.inWholeMilliseconds,
                        networkResponse.value.network as? ClientBidderNetwork
                    )
                }
                is Either.Error -> Pair(0L, null)
            }
            val slotsByPlacement = bidder.slots
            val entities = if (network != null && slotsByPlacement != null) {
                // Filtering by key keeps at most one entry, so one BidGroup is built and its slots
                // are fetched one after another, in slot order.
                slotsByPlacement.filterKeys { it == resolver.placement }.flatMap { (_, slots) ->
                    val bidGroup = BidGroup(
                        slots = slots,
                        bidder = bidder,
                        network = network,
                        latency = latency.milliseconds.inWholeMilliseconds
                    )
                    slots.map { bidSlot ->
                        resolver.fetchClientBid(
                            network = bidGroup.network,
                            slot = bidSlot,
                            bidder = bidGroup.bidder,
                            latency = bidGroup.latency
                        )
                    }
                }
            } else {
                // Unlike the timeout fallback, this takes the first slot across all placements and
                // reports zero latency.
                listOf(
                    ClientBidResult(
                        configuration = ClientBidConfiguration(
                            bidder.id,
                            bidder.name,
                            bidder.slots!!.values.flatten().first(),
                        ),
                        value = InstanceError.InvalidClassname.error(),
                        latency = Duration.ZERO
                    )
                )
            }
            return entities
        }

    }
}
