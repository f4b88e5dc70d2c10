package com.drabenex.xmediator.core.di

import com.drabenex.xmediator.core.api.XMediatorSdk
import com.drabenex.xmediator.core.domain.core.CoreServices
import com.drabenex.xmediator.core.domain.initialization.SessionManager2
import com.drabenex.xmediator.core.domain.segmentation.purchases.DefaultPurchaseEventService
import com.drabenex.xmediator.core.domain.segmentation.purchases.NotInitializedPurchaseEventService
import com.drabenex.xmediator.core.domain.segmentation.purchases.PurchaseNotifierService
import com.drabenex.xmediator.core.domain.segmentation.purchases.PurchaseRequestBuilder
import com.drabenex.xmediator.core.domain.segmentation.purchases.repository.api.ApiPurchaseNotifierRepository
import com.drabenex.xmediator.core.domain.segmentation.purchases.repository.room.PurchasesRoomRepository
import com.drabenex.xmediator.core.domain.segmentation.stats.repository.room.SessionStatsDatabase.SessionStatsDatabaseHolder
import com.drabenex.xmediator.core.infrastructure.providers.RandomIdGenerator
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.domain.capping.domain.engine.CappingEngine
import com.drabenex.xmediator.core.domain.capping.infrastructure.engine.ToggleCappingEngine
import com.drabenex.xmediator.core.domain.segmentation.purchases.PurchaseEventService
import com.drabenex.xmediator.core.domain.tracking.adopportunity.AdOpportunityHandler
import com.drabenex.xmediator.core.domain.tracking.adopportunity.AdOpportunityTracker
import com.drabenex.xmediator.core.di.xMediatorDataStore
import com.drabenex.xmediator.core.domain.fullscreen.ShowDetails
import com.drabenex.xmediator.core.domain.banner.AppVisibilityState
import com.drabenex.xmediator.core.domain.segmentation.session.DefaultSegmentationSessionService
import com.drabenex.xmediator.core.domain.segmentation.session.SegmentationSessionService
import com.drabenex.xmediator.core.domain.segmentation.stats.DefaultBehavioralStatsService
import com.drabenex.xmediator.core.domain.segmentation.stats.repository.SegmentationSessionConfigurationRepository
import com.drabenex.xmediator.core.domain.segmentation.stats.repository.room.RoomSegmentationSessionStatsRepository
import com.drabenex.xmediator.core.domain.segmentation.stats.util.ScheduledExecutorState
import com.drabenex.xmediator.core.domain.tracking.AdEventType
import com.drabenex.xmediator.core.domain.tracking.GlobalStatService
import com.drabenex.xmediator.core.domain.tracking.ParameterMap
import com.drabenex.xmediator.core.domain.tracking.TrackingEvent
import com.drabenex.xmediator.core.domain.tracking.batch.BatchEventFactory
import com.drabenex.xmediator.core.domain.tracking.batch.BatchNotifierService
import com.drabenex.xmediator.core.domain.tracking.batch.BatchNotifierServiceDefault
import com.drabenex.xmediator.core.domain.tracking.batch.BatchRequestFactory
import com.drabenex.xmediator.core.infrastructure.api.EventsApi
import com.drabenex.xmediator.core.infrastructure.repositories.BatchEventsApiHolder
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import android.os.Build
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import java.util.concurrent.TimeUnit
import com.drabenex.xmediator.core.domain.stats.LocalStoreInitializer
import com.drabenex.xmediator.core.domain.stats.StatsLocalStore
import com.drabenex.xmediator.core.domain.stats.StatsRecorder
import com.drabenex.xmediator.core.domain.tracking.NotifierService
import com.drabenex.xmediator.core.domain.tracking.batch.WaterfallEventPayloadFactory
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.domain.waterfall.instancecaching.DiscardedCachedInstancesRepositoryContract
import com.drabenex.xmediator.core.infrastructure.room.XMediatorDatabase
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.EventPayloadFactory

/** The SDK core's shared services that the public ad facades are built over. */
internal object CoreDependencies {
    /** The capping rules of the SDK's settings, checked while the capping toggle is on. */
    val cappingEngine: CappingEngine = ToggleCappingEngine()

    /** The app's current session with the SDK. */
    val sessionManager by lazy { SessionManager2(RandomIdGenerator(), CoreServices()) }

    /**
     * Purchases reported by the app, stored for segmentation once the SDK is initialized with the
     * purchases segmentation toggle on.
     */
    val purchaseEventService: PurchaseEventService by lazy {
        if (XMediatorSdk.application == null || !XMediatorToggles.isPurchasesSegmentationEnabled) return@lazy NotInitializedPurchaseEventService()
        storedPurchases
    }

    /** The stored purchases, which the session reports read before the init answer turns tracking on. */
    private val storedPurchases by lazy {
        val application = checkNotNull(XMediatorSdk.application)
        val repository = PurchasesRoomRepository(SessionStatsDatabaseHolder.getInstance(application).purchasesDao())
        val notifier = PurchaseNotifierService(repository, ApiPurchaseNotifierRepository(), PurchaseRequestBuilder())
        DefaultPurchaseEventService(repository, notifier, sessionManager, RandomIdGenerator(), CoreServices())
    }

    /** Ad opportunities reported by the app, sent to the backend with the ads' events. */
    val adOpportunityHandler: AdOpportunityHandler = AdOpportunityTracker({ batchEventFactory }, { batchNotifierService })

    /** The app's lifetime stats (install time, sessions, last activity), kept in the SDK's data store. */
    val globalStatService by lazy {
        GlobalStatService(CoreServices(), checkNotNull(XMediatorSdk.application).xMediatorDataStore, sessionManager, CoroutineDispatchers())
            .also { CoroutineScope(SupervisorJob() + CoroutineDispatchers().background).launch { it.start() } }
    }

    /**
     * The ads' events (load, impression, click, close...), sent to the backend in batches: at once for
     * a show's events, else every ten events or ten seconds after the first unsent one.
     */
    val batchNotifierService: BatchNotifierService by lazy {
        BatchNotifierServiceDefault(
            ParameterMap(
                setOf(AdEventType.Impression, AdEventType.ImpressionError, AdEventType.Clicked, AdEventType.EarnedReward, AdEventType.Closed),
                filterBanners = true, batchSize = 10, idleMillis = 10_000,
            ),
            BatchEventsApiHolder(XMediatorSdk.api(EventsApi::class.java)),
            BatchRequestFactory(checkNotNull(XMediatorSdk.appDetails.value)),
            CoroutineDispatchers(),
            behavioralStatsService,
        )
    }

    private val segmentationConfiguration by lazy { SegmentationSessionConfigurationRepository(checkNotNull(XMediatorSdk.application).xMediatorDataStore) }

    /** The app's sessions in the segmentation database: the current one is stored and kept up to date while the app is in front. */
    val segmentationSessionService: SegmentationSessionService by lazy {
        val dispatchers = CoroutineDispatchers()
        val scope = CoroutineScope(SupervisorJob() + dispatchers.background)
        val dao = SessionStatsDatabaseHolder.getInstance(checkNotNull(XMediatorSdk.application)).sessionStatsDao()
        DefaultSegmentationSessionService(
            scope, AppVisibilityState(), ScheduledExecutorState(scope, dispatchers), sessionManager,
            RoomSegmentationSessionStatsRepository(dao), segmentationConfiguration, dispatchers,
        )
    }

    /** The reports of the sessions before this one over the configured timeframes, made at init (flush). */
    val behavioralStatsService: DefaultBehavioralStatsService by lazy {
        DefaultBehavioralStatsService(segmentationSessionService, storedPurchases, segmentationConfiguration, CoroutineDispatchers(), CoreServices(), sessionManager)
    }

    val batchEventFactory by lazy {
        BatchEventFactory(
            { XMediatorSdk.appDetails.value?.appKey.orEmpty() }, Build.BRAND,
            mapOf("model" to Build.MODEL, "os_version" to Build.VERSION.RELEASE),
            { XMediatorSdk.getUserProperties() }, { CappingDependencies.cmpEnrichedConsentRepository.get() },
            { globalStatService.buildStatsReport(TrackingEvent.TrackingEventKind.SDK_EVENT) }, CoreServices(), RandomIdGenerator(),
        )
    }

    /**
     * The placements' waterfall stats: the filled waterfalls of this session in memory, and of every
     * session in the SDK's database, read back into the next waterfall requests.
     */
    val statsRecorder by lazy {
        StatsRecorder(sessionManager).also { recorder ->
            val application = XMediatorSdk.application ?: return@also
            val clock = CappingDependencies.timeProvider
            recorder.activeJob = StatsLocalStore(XMediatorDatabase.getInstance(application), sessionManager, Dispatchers.IO) { days ->
                clock.now() - TimeUnit.DAYS.toMillis(days.toLong())
            }
            recorder.scope.launch { LocalStoreInitializer(recorder).initialize() }
        }
    }

    /**
     * The notifier of a placement's ad events: each goes to the batches (once the SDK is set up) and
     * to the debugging suite's event viewer; a request's event reports the [discarded] cached instances.
     */
    fun notifierService(placementId: String, adType: AdType, discarded: DiscardedCachedInstancesRepositoryContract) = NotifierService(
        WaterfallEventPayloadFactory(adType, statsRecorder), { XMediatorSdk.appDetails.value != null }, { batchNotifierService.addEvent(it) },
        batchEventFactory, EventPayloadFactory(sessionManager.session.id, placementId, adType), CappingDependencies.saveViewerEvent,
        sessionManager.session.id, discarded, RandomIdGenerator(), CoroutineDispatchers(),
    )

    /** The waterfall requests, a placement's answer kept for the time its x3m-cache-ttl header gives (one cache for both). */
    internal val waterfallApi: com.drabenex.xmediator.core.infrastructure.api.WaterfallApi by lazy {
        val cache = com.drabenex.xmediator.core.infrastructure.api.cache.CacheRepository()
        com.drabenex.xmediator.core.infrastructure.api.cache.CacheWaterfallApi(
            XMediatorSdk.api(com.drabenex.xmediator.core.infrastructure.api.WaterfallApi::class.java), cache, cache, sessionManager,
        )
    }
}
