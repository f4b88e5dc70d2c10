package com.drabenex.xmediator.core.domain.waterfall

import com.drabenex.xmediator.core.domain.adprovider.waterfall.ParcelCreator
import com.drabenex.xmediator.core.domain.adprovider.waterfall.WaterfallLoader
import com.drabenex.xmediator.core.domain.tracking.NotifierService
import com.drabenex.xmediator.core.domain.waterfall.entities.request.WaterfallRequestFactory
import com.drabenex.xmediator.core.domain.waterfall.entities.result.AdLoadError
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallResult
import com.drabenex.xmediator.core.api.Banner
import com.drabenex.xmediator.core.domain.adprovider.adrepository.AdResultListener
import com.drabenex.xmediator.core.domain.adprovider.waterfall.WaterfallInstanceResolver
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.waterfall.actions.AdapterLoaderFactory
import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadResult2
import com.drabenex.xmediator.core.di.CoreDependencies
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
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.domain.waterfall.entities.AdLifecycle
import com.drabenex.xmediator.core.domain.mediation.MediationNetworkWrapper
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.prebid.entities.BidResults
import com.drabenex.xmediator.core.domain.waterfall.actions.prebid.ClientBidResolver
import com.drabenex.xmediator.core.domain.waterfall.actions.prebid.ClientBiddersWithTimeout
import com.drabenex.xmediator.core.domain.waterfall.actions.prebid.PrebidServerBidder
import com.drabenex.xmediator.core.domain.prebid.ServerBidderAdapterFactory
import com.drabenex.xmediator.core.domain.initialization.entities.BidderType
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import com.drabenex.xmediator.core.infrastructure.dto.PrivacyConsentDto
import com.drabenex.xmediator.core.infrastructure.providers.RandomIdGenerator

/**
 * The waterfall of one placement, run by the first commit's [WaterfallLoader]: it asks the backend for its
 * instances ([WaterfallLoader2]) with the placement's stats, and resolves them through
 * [WaterfallInstanceResolver], which tries them in order, each through the adapter its network
 * creates; the first that fills wins, a network that is missing or fails moves the waterfall on.
 * The client bidders bid first ([ClientBiddersWithTimeout]), each within the client bid timeout; a
 * bidder's instance runs with its best bid, and without one it is left out. The server bidders
 * ([PrebidServerBidder]) give the params (such as a token) that the waterfall request carries, and
 * the backend runs their auction.
 */
internal class WaterfallRunner(
    private val adType: AdType,
    private val placementId: String,
    private val bannerSize: Banner.Size = Banner.Size.Phone,
    /** Where the waterfall saves the ad that fills (an ad repository's cache; nowhere for a plain load). */
    private val saveAd: AdResultListener = AdResultListener { },
) {
    /** The refresh time of the last waterfall answer, in seconds. */
    var refreshTime: Long? = null
        private set

    /** The outcome of the last load, which the show's tracked events carry. */
    var loadResult2: LoadResult2? = null
        private set

    /** Why the last load gave no ad, when its waterfall ran. */
    var loadError: AdLoadError? = null
        private set

    /** The notifier of the ad's events, which the last load's show reports to. */
    var notifierService: NotifierService? = null
        private set

    @Suppress("UNCHECKED_CAST")
    suspend fun <A : Loadable> run(customProperties: CustomProperties): Either<Pair<LoadError, LoadResult?>, Pair<A, LoadResult>> {
        val application = XMediatorSdk.application
            ?: return Either.Error(LoadError.RequestFailed(HttpError.Unexpected("SDK not initialized")) to null)
        val lifecycle = AdLifecycle(RandomIdGenerator().generateId(), placementId)
        val lifecycleId = lifecycle.id
        val requests = WaterfallLoader2(CoreDependencies.waterfallApi, CappingDependencies.waterfallCache) {
            PrivacyConsentDto.fromConsent(CappingDependencies.cmpEnrichedConsentRepository.get())
        }
        val activityProvider = AdapterLoaderFactory.ActivityProvider { XMediatorSdk.activityRef.get() }
        val networkProvider = ClientBidResolver.NetworkProvider { name ->
            XMediatorSdk.networks[name]?.let { MediationNetworkWrapper(it).success() } ?: AdapterLoadError.InvalidClassname.error()
        }
        val clientBids = coroutineScope {
            ClientBiddersWithTimeout(
                ClientBidResolver(
                    placementId, adType, bannerSize, networkProvider, CappingDependencies.timeProvider, application,
                    activityProvider, XMediatorSdk.consentConfiguration(),
                ),
                ArrayList(CappingDependencies.x3mNetworkRepository.getPartners()),
            )(this)
        }
        val serverBidder = PrebidServerBidder(
            networkProvider, CappingDependencies.timeProvider, application, lifecycleId, ServerBidderAdapterFactory(adType), activityProvider,
        )
        val serverBids = coroutineScope {
            CappingDependencies.x3mNetworkRepository.getPartners().filter { it.type == BidderType.SERVER_BIDDING }
                .map { async { serverBidder.initializeServerBidder(it)?.let { bid -> serverBidder.resolveServerParams(bid) } } }
                .awaitAll().filterNotNull()
        }
        val loaderFactory = AdapterLoaderFactory(
            placementId, { XMediatorSdk.consentParams() }, CoroutineDispatchers(), application, activityProvider,
            adType, BannerSize.from(bannerSize), saveAd, XMediatorSdk.networks,
        )
        val discarded = DiscardedCachedInstancesRepository()
        val notifier = CoreDependencies.notifierService(placementId, adType, discarded).also { notifierService = it }
        val resolvers = ParcelCreator { _, _ ->
            WaterfallInstanceResolver(
                CappingDependencies.timeProvider, lifecycleId, loaderFactory, NeverConfigurationCacheService(discarded), saveAd,
                InternalLoadResultFactory(),
            )
        }
        val loader = WaterfallLoader(
            placementId, WaterfallRequestFactory(adType, customProperties), requests, CoroutineDispatchers(), CappingDependencies.timeProvider,
            CoreDependencies.statsRecorder, lifecycleId, notifier, adType, resolvers, InternalLoadResultFactory(),
        )
        return when (val outcome = loader.loadPrebidWaterfall(lifecycle, BidResults(serverBids, clientBids), customProperties)) {
            is Either.Error -> when (val error = outcome.error.also { loadError = it }) {
                is AdLoadError.Failed -> Either.Error(LoadError.RequestFailed(error.httpError) to null)
                is AdLoadError.Unmatched -> {
                    refreshTime = (error.loadResult.waterfall as? WaterfallResult)?.autoRefresh
                    Either.Error(LoadError.NoFill to error.loadResult.toLoadResult())
                }
            }
            is Either.Success -> {
                val job = outcome.value
                refreshTime = (job.loadResult.waterfall as? WaterfallResult)?.autoRefresh
                loadResult2 = job.loadResult
                loadError = null
                Either.Success(job.loadable as A to job.loadResult.toLoadResult())
            }
        }
    }
}
