/*
 * Fetches a placement's waterfall from the backend and turns it into a WaterfallResult. When the
 * request throws or the server answers badly, it falls back to the placement's cached waterfall.
 * getWaterfall sends one of two requests: a first request carrying custom properties, consent and
 * server-bid params, or a next-phase request carrying the previous phase's instance results. Each
 * good answer is saved to the cache before toResult merges client-bid params into the instances.
 */
package com.drabenex.xmediator.core.domain.waterfall

import com.drabenex.xmediator.core.api.entities.HttpError
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.core.value
import com.drabenex.xmediator.core.domain.initialization.entities.BidderType
import com.drabenex.xmediator.core.domain.waterfall.actions.WaterfallResultMapper
import com.drabenex.xmediator.core.domain.waterfall.entities.request.WaterfallRequest
import com.drabenex.xmediator.core.domain.waterfall.entities.result.AdLoadError
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallResult
import com.drabenex.xmediator.core.infrastructure.api.WaterfallApi
import com.drabenex.xmediator.core.infrastructure.dto.PrivacyConsentDto
import com.drabenex.xmediator.core.infrastructure.dto.Waterfall
import com.drabenex.xmediator.core.infrastructure.dto.WaterfallRequestDTO
import com.drabenex.xmediator.core.infrastructure.dto.WaterfallResultRequestDTO
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallPhase
import kotlin.coroutines.cancellation.CancellationException

/**
 * The backend's waterfall of a placement's ad, asked for under the user's [consent]; the last answer
 * of each placement is kept ([cache]) to run when the backend can't answer.
 */
internal class WaterfallLoader2(
    private val api: WaterfallApi,
    private val cache: WaterfallResultMapper?,
    private val consent: suspend () -> PrivacyConsentDto?,
) {
    /**
     * Returns success with either the live or the cached waterfall. It returns Failed, carrying
     * the HTTP error, only when the fallback finds nothing cached for the placement.
     */
    suspend fun getWaterfall(request: WaterfallRequest): Either<AdLoadError.Failed, WaterfallResult> {
        val placementId = request.placementId
        val adType = request.adType.value
        val response = try {
            val previous = request.previous
            // A next-phase request needs both a phase and a previous result. If either is missing,
            // a fresh waterfall is requested instead.
            if (request.phase != null && previous != null) {
                // Each previous instance is reported by its instance id, mapped to its result's
                // class simple name. A class with no simple name gives an empty string, and a
                // repeated id keeps its last entry.
                val results = previous.instanceResults.associate { it.info.instanceId to (it::class.simpleName ?: "") }
                api.requestNextWaterfall(WaterfallResultRequestDTO(placementId, results), placementId, adType)
            } else {
                // Only server bids that produced a value are sent, keyed by bidder id to the bid's
                // params. If a bidder id appears twice, toMap keeps the last one.
                val serverBids = request.bidResults.serverBidResults.mapNotNull { bid -> bid.value.value?.let { bid.configuration.bidderId to it.params } }.toMap()
                api.requestWaterfall(WaterfallRequestDTO(placementId, adType, request.customProperties.all, consent(), serverBids, request.stats), placementId, adType)
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so that a cancelled load stops instead of falling back to
            // the cache like a network error.
            throw e
        } catch (e: Exception) {
            // Any other exception is treated as a network error, and a null message becomes
            // "request failed".
            return fallback(request, HttpError.NetworkError(e.message ?: "request failed"))
        }
        val waterfall = response.body()
        // A non-successful status or an empty body becomes a server error with the response's code
        // and message, and also goes to the fallback.
        if (!response.isSuccessful || waterfall == null) return fallback(request, HttpError.ServerError(response.code(), response.message()))
        // The cache is written only after a successful answer with a body.
        cache?.save(placementId, waterfall)
        return toResult(waterfall, request).success()
    }

    /**
     * With no cache, or nothing cached for the placement, the HTTP error of the failed request is
     * returned as Failed.
     */
    private suspend fun fallback(request: WaterfallRequest, httpError: HttpError): Either<AdLoadError.Failed, WaterfallResult> =
        cache?.getWaterfall(request.placementId)?.let { toResult(it, request).success() } ?: AdLoadError.Failed(httpError).error()

    /** A client bidder's instance runs with the params of its best bid of the request; without a bid it is left out. */
    private fun toResult(waterfall: Waterfall, request: WaterfallRequest): WaterfallResult {
        val bids = request.bidResults.clientBidResults
        // Instances that are not client bidders pass through unchanged. A client instance is kept
        // only if a bid from its bidder has a value. The bid with the highest ecpm wins, with a
        // null ecpm counting as 0, and its params are added over the instance's own, replacing
        // equal keys. For example, with bids at 1.2 and null, the 1.2 bid's params are merged.
        val instances = waterfall.adapters.map { it.toRequestEntity() }.mapNotNull { instance ->
            if (instance.mode != BidderType.CLIENT_BIDDING && instance.mode != BidderType.CLIENT_AGGREGATOR) return@mapNotNull instance
            bids.filter { it.configuration.bidderId == instance.adapterName }.mapNotNull { it.value.value }
                .maxByOrNull { it.ecpm ?: 0f }?.let { instance.copy(params = instance.params + it.params) }
        }
        // A null nextPhase leaves the result without a WaterfallPhase.
        return WaterfallResult(
            waterfall.id, request.adLifecycle, instances, waterfall.autoRefresh, waterfall.name, waterfall.isPrefetched,
            waterfall.nextPhase?.let(::WaterfallPhase),
        )
    }
}
