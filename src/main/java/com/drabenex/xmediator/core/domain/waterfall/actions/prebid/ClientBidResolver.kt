/*
 * fetchClientBid creates a bidder adapter for one slot in the load's format, asks it for bids, and
 * turns the answer into a ClientBidResult. It pairs either the bid's price and local params, or an
 * InstanceError mapped from the load error, with the bidder and slot. The format decides the
 * creation path: a banner goes through BannerBidderAdapterFactory with the stored banner size,
 * rewarded through the network's video bidder adapter, and every other format through its
 * interstitial one. NetworkProvider gives a network by name, or why it is unavailable.
 */
package com.drabenex.xmediator.core.domain.waterfall.actions.prebid

import android.app.Application
import com.drabenex.xmediator.core.api.Banner
import com.drabenex.xmediator.core.api.entities.InstanceError
import com.drabenex.xmediator.core.domain.consent.ConsentConfiguration
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.TimeProvider
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.initialization.entities.BidSlot
import com.drabenex.xmediator.core.domain.initialization.entities.BidderEntity
import com.drabenex.xmediator.core.domain.mediation.MediationNetworkWrapper
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadErrorMapper
import com.drabenex.xmediator.core.domain.prebid.adapters.BidderAdapter
import com.drabenex.xmediator.core.domain.prebid.adapters.ClientBidderNetwork
import com.drabenex.xmediator.core.domain.prebid.entities.BidderAdapterResponse
import com.drabenex.xmediator.core.domain.prebid.entities.BidderConfiguration
import com.drabenex.xmediator.core.domain.prebid.entities.ClientBid
import com.drabenex.xmediator.core.domain.prebid.entities.ClientBidConfiguration
import com.drabenex.xmediator.core.domain.prebid.entities.ClientBidResult
import com.drabenex.xmediator.core.domain.waterfall.actions.AdapterLoaderFactory
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.infrastructure.prebid.BannerBidderAdapterFactory
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlin.time.Duration.Companion.milliseconds

/**
 * The client bids of one load of [placement]: each client bidder's network ([networkProvider], by
 * name) bids for its slots ([fetchClientBid]) in the load's format, under the user's [consent].
 */
internal class ClientBidResolver(
    val placement: String,
    private val adType: AdType,
    private val bannerSize: Banner.Size,
    val networkProvider: NetworkProvider,
    val timeProvider: TimeProvider,
    val application: Application,
    val activityProvider: AdapterLoaderFactory.ActivityProvider,
    private val consent: ConsentConfiguration,
) {
    /**
     * A fun interface, so a lambda can supply the lookup.
     */
    fun interface NetworkProvider {
        fun get(name: String): Either<AdapterLoadError, MediationNetworkWrapper>
    }

    /** One slot's bid: the price and the params that load it, or why there is none; [latency] adds the network's start (ms). */
    suspend fun fetchClientBid(network: ClientBidderNetwork, slot: BidSlot, bidder: BidderEntity, latency: Long): ClientBidResult {
        // Read before creation, so the measured time covers both creating the adapter and bidding.
        val start = timeProvider.now()
        // The else branch covers INTERSTITIAL, APP_OPEN and NATIVE.
        val created = when (adType) {
            AdType.BANNER -> BannerBidderAdapterFactory(bannerSize).createBidderAdapter(network, slot, consent)
            AdType.REWARDED -> network.createVideoBidderAdapter(BidderConfiguration(slot, consent))
            else -> network.createInterstitialBidderAdapter(BidderConfiguration(slot, consent))
        }
        // A created value that is not a BidderAdapter ends as an Unexpected error rather than a
        // cast failure.
        val bid: Either<AdapterLoadError, BidderAdapterResponse> = when (created) {
            is Either.Error -> created.error.error()
            is Either.Success -> (created.value as? BidderAdapter)?.getBids() ?: AdapterLoadError.Unexpected.error()
        }
        // Load errors are converted to InstanceError; a bid keeps only its ecpm and localParams.
        val value: Either<InstanceError, ClientBid> = when (bid) {
            is Either.Error -> AdapterLoadErrorMapper.toInstanceError(bid.error).error()
            is Either.Success -> ClientBid(bid.value.ecpm, bid.value.localParams).success()
        }
        XMediatorLogger.info { "($placement) ${bidder.name} bid for ${slot.bidID}: $value" }
        // With latency 120, start 1000 and now 1350, the result's duration is 470 ms.
        return ClientBidResult(ClientBidConfiguration(bidder.id, bidder.name, slot), value, (latency + timeProvider.now() - start).milliseconds)
    }
}
