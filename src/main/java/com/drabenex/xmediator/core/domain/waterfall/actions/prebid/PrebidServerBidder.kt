/*
 * Prepares server-side bidders and collects the parameters each one needs to take part in a server
 * bid. initializeServerBidder looks up a network wrapper for a bidder, initializes it with the
 * bidder's settings and times that call. It yields a BidResponse carrying that time only when the
 * network is a ServerBidderNetwork. resolveServerParams takes that BidResponse, builds an adapter
 * for its network and fetches server params. It wraps the outcome in a ServerBidResult whose
 * duration adds the initialization time to the param time, so initializeServerBidder must run
 * first and feed its result in.
 */
package com.drabenex.xmediator.core.domain.waterfall.actions.prebid

import android.app.Application
import com.drabenex.xmediator.core.api.entities.InstanceError
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.TimeProvider
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.initialization.entities.BidderEntity
import com.drabenex.xmediator.core.domain.initialization.entities.InitRequest2
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadErrorMapper
import com.drabenex.xmediator.core.domain.prebid.ServerBidderAdapterFactory
import com.drabenex.xmediator.core.domain.prebid.adapters.ServerBidderNetwork
import com.drabenex.xmediator.core.domain.prebid.entities.ServerBid
import com.drabenex.xmediator.core.domain.prebid.entities.ServerBidConfiguration
import com.drabenex.xmediator.core.domain.prebid.entities.ServerBidResult
import com.drabenex.xmediator.core.domain.prebid.entities.ServerBidderAdapterResponse
import com.drabenex.xmediator.core.domain.waterfall.entities.bid.BidResponse
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.core.domain.waterfall.actions.AdapterLoaderFactory.ActivityProvider
import java.lang.ref.WeakReference
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * The uuid is used only as a prefix in log lines, so it ties together every message from one
 * bidding run.
 */
internal class PrebidServerBidder(
    private val cachingMediationNetworkWrapperProvider: ClientBidResolver.NetworkProvider,
    private val timeProvider: TimeProvider,
    private val application: Application,
    private val uuid: String,
    private val serverBidderAdapterFactory: ServerBidderAdapterFactory,
    private val activityProvider: ActivityProvider
) {
    suspend fun initializeServerBidder(
        bidderEntity: BidderEntity
    ): BidResponse? {
        // A bidder whose network wrapper cannot be provided is skipped by returning null, with
        // nothing logged here.
        return when (val wrapperResult =
            cachingMediationNetworkWrapperProvider.get(bidderEntity.networkName)) {
            is Either.Error -> null
            is Either.Success -> {
                // Only the initialize call is timed; for example, a start at 1000 and an end at
                // 1250 give 250 ms, which is kept in the BidResponse for the later total.
                val startTime = timeProvider.currentTimeMillis()
                // The activity is handed over in a WeakReference, so the wrapper does not keep it
                // from being garbage collected.
                wrapperResult.value.initialize(
                    InitRequest2(
                        bidderEntity.networkName,
                        bidderEntity.partner,
                        bidderEntity.settings
                    ),
                    application,
                    WeakReference(activityProvider.provide())
                )
                val elapsed = (timeProvider.currentTimeMillis() - startTime).toDuration(DurationUnit.MILLISECONDS)
                // The network is read after initialization, so a network that is not a
                // ServerBidderNetwork still gets initialized but then yields null.
                val network = wrapperResult.value.network
                if (network is ServerBidderNetwork) BidResponse(
                    bidderEntity,
                    network,
                    elapsed.inWholeMilliseconds
                ) else null
            }
        }

    }

    /**
     * If no adapter can be created for the network, the result is an InvalidConfiguration instance
     * error whose duration covers only the earlier initialization time, and nothing is logged.
     */
    suspend fun resolveServerParams(bidResponse: BidResponse): ServerBidResult =
        when (val adapter = serverBidderAdapterFactory.createAdapter(bidResponse.network)) {
            is Either.Success -> {
                XMediatorLogger.info(Category.prebid) { "(${uuid}) (pid:${bidResponse.bidder.id}) Starting retrieving server bidding params with partner ${bidResponse.bidder.partner}" }
                XMediatorLogger.debug(Category.prebid) { "(${uuid}) (pid:${bidResponse.bidder.id}) ${bidResponse.bidder}" }
                val startTime = timeProvider.currentTimeMillis()
                // The adapter reports failure as an AdapterLoadError inside an Either instead of
                // as a separate return path, and handleAdapterResponse maps it below.
                val response = adapter.value.getServerParams()
                val elapsed = (timeProvider.currentTimeMillis() - startTime).toDuration(DurationUnit.MILLISECONDS)

                XMediatorLogger.info(Category.prebid) {
                    "(${uuid}) (pid:${bidResponse.bidder.id}) took ${elapsed} ms to resolve params"
                }

                // The extension function is called on the bidder so that its id and partner appear
                // in the outcome logs.
                val result = bidResponse.bidder.handleAdapterResponse(response)

                val instanceConfiguration = ServerBidConfiguration(
                    bidResponse.bidder.id, bidResponse.bidder.partner
                )
                // network initialization time plus the time spent resolving the params
                val totalInitElapsed =
                    (bidResponse.initElapsedMillis + elapsed.inWholeMilliseconds).toDuration(DurationUnit.MILLISECONDS)

                // Both branches carry the same configuration and total time; for example, 250 ms
                // of initialization plus 120 ms of param fetching gives 370 ms.
                when (result) {
                    is Either.Error -> {
                        XMediatorLogger.warning(Category.prebid) {
                            "(${uuid}) (pid:${bidResponse.bidder.id}) Failed to get server bid params. Error: ${result.error.message}"
                        }
                        // The already mapped InstanceError is passed through unchanged, so callers
                        // see the same error that was logged.
                        ServerBidResult(
                            instanceConfiguration, Either.Error(
                                result.error
                            ), totalInitElapsed
                        )
                    }

                    is Either.Success -> ServerBidResult(
                        instanceConfiguration,
                        success(result.value),
                        totalInitElapsed
                    )
                }
            }

            is Either.Error -> ServerBidResult(
                ServerBidConfiguration(bidResponse.bidder.id, bidResponse.bidder.partner),
                error(AdapterLoadErrorMapper.toInstanceError(AdapterLoadError.InvalidConfiguration)),
                bidResponse.initElapsedMillis.toDuration(DurationUnit.MILLISECONDS)
            )
        }

    /**
     * Being an extension on BidderEntity, it reads id and partner from the receiver and uuid from
     * the enclosing bidder. It turns adapter load errors into instance errors through
     * AdapterLoadErrorMapper.
     */
    fun BidderEntity.handleAdapterResponse(
        result: Either<AdapterLoadError, ServerBidderAdapterResponse>
    ): Either<InstanceError, ServerBid> = when (result) {
        is Either.Error -> {
            val mappedError = AdapterLoadErrorMapper.toInstanceError(result.error)
            XMediatorLogger.info(Category.prebid) {
                "(${uuid}) (pid:${this.id}) ${this.partner}: Failure with error $mappedError"
            }
            error(mappedError)
        }

        is Either.Success -> {
            XMediatorLogger.info(Category.prebid) {
                "(${uuid}) (pid:${this.id}) ${this.partner}: Success getting bid params"
            }
            // The full server params are logged only at debug level, while the info line above
            // only records that the fetch succeeded.
            XMediatorLogger.debug(Category.prebid) {
                "(${uuid}) (pid:${this.id}) ${this.partner}: Success with params: ${result.value.serverParams}"
            }
            success(ServerBid(result.value.serverParams))
        }
    }
}
