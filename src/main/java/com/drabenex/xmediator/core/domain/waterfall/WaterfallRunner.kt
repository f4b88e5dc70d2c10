package com.drabenex.xmediator.core.domain.waterfall

import com.drabenex.xmediator.core.api.Banner
import com.drabenex.xmediator.core.domain.adprovider.adrepository.AdResultListener
import com.drabenex.xmediator.core.domain.adprovider.waterfall.WaterfallInstanceResolver
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.waterfall.actions.AdapterLoaderFactory
import com.drabenex.xmediator.core.domain.waterfall.entities.WaterfallResolveData
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InternalInstanceResult
import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadResult2
import com.drabenex.xmediator.core.di.CoreDependencies
import com.drabenex.xmediator.core.domain.tracking.AdEventType
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallInstanceResult
import com.drabenex.xmediator.core.domain.waterfall.instancecaching.DiscardedCachedInstancesRepository
import com.drabenex.xmediator.core.domain.waterfall.instancecaching.NeverConfigurationCacheService
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.api.XMediatorSdk
import com.drabenex.xmediator.core.api.entities.CustomProperties
import com.drabenex.xmediator.core.api.entities.HttpError
import com.drabenex.xmediator.core.api.entities.LoadError
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.di.CappingDependencies
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.initialization.entities.BidSlot
import com.drabenex.xmediator.core.domain.initialization.entities.BidderType
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable
import com.drabenex.xmediator.core.domain.prebid.adapters.BidderAdapter
import com.drabenex.xmediator.core.domain.prebid.adapters.ClientBidderNetwork
import com.drabenex.xmediator.core.domain.prebid.entities.BidderConfiguration
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdapterRequest
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.infrastructure.api.WaterfallApi
import com.drabenex.xmediator.core.domain.waterfall.entities.AdLifecycle
import com.drabenex.xmediator.core.domain.waterfall.entities.request.WaterfallRequest
import com.drabenex.xmediator.core.infrastructure.prebid.BannerBidderAdapterFactory
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import com.drabenex.xmediator.core.infrastructure.dto.PrivacyConsentDto
import com.drabenex.xmediator.core.infrastructure.providers.RandomIdGenerator
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.EventPayload
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.ViewerEvent

/**
 * The waterfall of one placement: asks the backend for its instances ([WaterfallLoader2]) and resolves them through
 * [WaterfallInstanceResolver], which tries them in order, each through the adapter its network
 * creates; the first that fills wins, a network that is missing or fails moves the waterfall on.
 * A client bidder's instance bids first ([clientBid]); without a bid it is left out.
 */
internal class WaterfallRunner(
    private val adType: AdType,
    private val placementId: String,
    private val bannerSize: Banner.Size = Banner.Size.Phone,
) {
    private val category = Category(adType.name)

    /** The refresh time of the last waterfall answer, in seconds. */
    var refreshTime: Long? = null
        private set

    /** The outcome of the last load, which the show's tracked events carry. */
    var loadResult2: LoadResult2? = null
        private set

    @Suppress("UNCHECKED_CAST")
    suspend fun <A : Loadable> run(customProperties: CustomProperties): Either<Pair<LoadError, LoadResult?>, Pair<A, LoadResult>> {
        val application = XMediatorSdk.application
            ?: return Either.Error(LoadError.RequestFailed(HttpError.Unexpected("SDK not initialized")) to null)
        val lifecycle = AdLifecycle(RandomIdGenerator().generateId(), placementId)
        val lifecycleId = lifecycle.id
        val loader = WaterfallLoader2(XMediatorSdk.api(WaterfallApi::class.java), CappingDependencies.waterfallCache) {
            PrivacyConsentDto.fromConsent(CappingDependencies.cmpEnrichedConsentRepository.get())
        }
        val waterfall = when (val answer = withContext(Dispatchers.IO) { loader.getWaterfall(WaterfallRequest(placementId, adType, lifecycle, customProperties)) }) {
            is Either.Error -> return Either.Error(LoadError.RequestFailed(answer.error.httpError) to null)
            is Either.Success -> answer.value
        }
        refreshTime = waterfall.autoRefresh
        val instances = waterfall.instances.mapNotNull { instance ->
            if (instance.mode != BidderType.CLIENT_BIDDING && instance.mode != BidderType.CLIENT_AGGREGATOR) return@mapNotNull instance
            val network = XMediatorSdk.networks[instance.adapterName] as? ClientBidderNetwork ?: return@mapNotNull null
            clientBid(network, instance)?.let { instance.copy(params = instance.params + it) }
        }
        var filled: WaterfallInstanceResult? = null
        val saveAd = AdResultListener { filled = it }
        val loaderFactory = AdapterLoaderFactory(
            placementId, { XMediatorSdk.consentParams() }, CoroutineDispatchers(), application, { XMediatorSdk.activityRef.get() },
            adType, BannerSize.from(bannerSize), saveAd, XMediatorSdk.networks,
        )
        val resolved = WaterfallInstanceResolver(
            CappingDependencies.timeProvider, lifecycleId, loaderFactory,
            NeverConfigurationCacheService(DiscardedCachedInstancesRepository()), saveAd, InternalLoadResultFactory(),
        ).resolveWaterfall(
            WaterfallResolveData(waterfall, instances, placementId, adType, customProperties, waterfall.waterfallId)
        )
        val tried = resolved.internalInstancesResult.filterNot { it is InternalInstanceResult.Pending }.map { it.info.name }
        val ad = filled
        val loadResult = LoadResult(placementId, ad?.loadInstance?.networkName, waterfall.waterfallId, lifecycleId, tried)
        loadResult2 = ad?.loadInstance?.also { CoreDependencies.trackAdEvent(AdEventType.MatchedRequest, it) }
        if (ad == null) {
            saveViewerEvent(ViewerEvent.Type.UnmatchedRequest, loadResult)
            return Either.Error(LoadError.NoFill to loadResult)
        }
        saveViewerEvent(ViewerEvent.Type.MatchedRequest, loadResult)
        return Either.Success(ad.loadable as A to loadResult)
    }

    /**
     * A client bidder's bids for its slots of this placement ("bid_slots", by placement), each within
     * the instance's timeout: the highest wins, and its local params (the loaded ad, "cached_ad")
     * go to the adapter that loads it. Null: no bid.
     */
    private suspend fun clientBid(network: ClientBidderNetwork, instance: AdapterRequest): Map<String, Any>? {
        val slots = ((instance.params["bid_slots"] as? Map<*, *>)?.get(placementId) as? List<*>).orEmpty()
        val consent = XMediatorSdk.consentConfiguration()
        return slots.mapNotNull { slot ->
            val bidSlot = BidSlot((slot as? Map<*, *>)?.get("bidID")?.toString() ?: return@mapNotNull null, extraInfo = (slot as Map<*, *>)["extraInfo"]?.toString())
            val bid = withTimeoutOrNull(instance.timeout) {
                val created = when (adType) {
                    AdType.BANNER -> BannerBidderAdapterFactory(bannerSize).createBidderAdapter(network, bidSlot, consent)
                    AdType.REWARDED -> network.createVideoBidderAdapter(BidderConfiguration(bidSlot, consent))
                    else -> network.createInterstitialBidderAdapter(BidderConfiguration(bidSlot, consent))
                }
                ((created as? Either.Success)?.value as? BidderAdapter)?.getBids()
            }
            XMediatorLogger.info(category) { "($placementId) ${instance.adapterName} bid for ${bidSlot.bidID}: ${bid ?: "timeout"}" }
            (bid as? Either.Success)?.value
        }.maxByOrNull { it.ecpm ?: 0f }?.localParams
    }

    /** Hands the waterfall's outcome to the debugging suite's event viewer. */
    private suspend fun saveViewerEvent(type: ViewerEvent.Type, loadResult: LoadResult) {
        if (XMediatorSdk.application == null) return
        CappingDependencies.saveViewerEvent.execute(
            loadResult.waterfallId, loadResult.lifecycleId, type, EventPayload(null, placementId, adType, loadResult),
        )
    }
}
