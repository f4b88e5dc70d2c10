/*
 * Builds fullscreen ad objects and holds the debugging suite's, consent's and capping's services
 * as one global object, mostly lazy singletons read from XMediatorSdk's state. Several lazies call
 * checkNotNull on XMediatorSdk.application, so touching them before it is set throws
 * IllegalStateException, and the lazy tries again on the next access. Getter-backed properties
 * hand back SDK singleton objects on each access, while plain vals are made once when the object
 * is first used. The capping services share one rules repository, impression service and time
 * provider, so what the initializer stores is what the engine checks.
 */
package com.drabenex.xmediator.core.di

import com.drabenex.xmediator.core.api.XMediatorSdk
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdCacheType
import com.drabenex.xmediator.core.domain.fullscreen.Fullscreen
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.domain.waterfall.instancecaching.DiscardedCachedInstancesRepository
import com.drabenex.xmediator.core.domain.core.SystemTimeProvider
import com.drabenex.xmediator.core.domain.core.TimeProvider
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.repository.EventViewerRepository
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.infrastructure.repository.InMemoryEventViewerRepository
import com.weldedor.android.xmediator.core.debuggingsuite.inapp.domain.SelectedNetworkRepository
import com.weldedor.android.xmediator.core.debuggingsuite.inapp.domain.action.GetSelectedNetwork
import com.weldedor.android.xmediator.core.debuggingsuite.inapp.infrastructure.DataStoreSelectedNetworkRepository
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.NetworkStatusService
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.repository.DebuggingSuiteRepository
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.SdkDebuggingSuiteRepository
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.SdkNetworkStatusService
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.ImageDownloader
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.InMemoryImagesRepository
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.OkHttpImageDownloader
import com.drabenex.xmediator.consent.ConsentProvider
import com.drabenex.xmediator.consent.ConsentResolver
import com.drabenex.xmediator.core.domain.consent.LocalCMPEnrichedConsentRepository
import com.drabenex.xmediator.core.domain.consent.SdkConsentInformationRepository
import com.drabenex.xmediator.core.domain.core.CoreServices
import com.drabenex.xmediator.core.infrastructure.providers.DataStoreTestDeviceSettingsRepository
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.action.GetPlacementDetails
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.action.SaveViewerEvent
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.detail.EventViewerDetailViewModel
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.detail.ViewerEventMapper
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.PlacementRepository
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.SdkPlacementRepository
import okhttp3.OkHttpClient
import com.drabenex.xmediator.core.domain.waterfall.actions.WaterfallResultMapper
import com.drabenex.xmediator.core.infrastructure.datastore.PreferencesWaterfallCache
import com.drabenex.xmediator.core.infrastructure.repositories.PrebidPartnersRepository
import com.drabenex.xmediator.core.domain.consent.ConsentInformationRepository
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.NetworkRepository
import com.weldedor.android.xmediator.core.debuggingsuite.privacy.domain.NetworksConsentService
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.SdkMediatedNetworkRepository
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.domain.ABTestService
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.infrastructure.HybridABTestRepository
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.SdkNetworkRepository
import com.weldedor.android.xmediator.core.debuggingsuite.testingtools.domain.TestingToolsService
import com.weldedor.android.xmediator.core.debuggingsuite.testingtools.infrastructure.DefaultTestingToolsRepository
import com.weldedor.android.xmediator.core.debuggingsuite.x3m.report.domain.X3MNetworkRepository
import com.drabenex.xmediator.core.domain.banner.AppVisibilityState
import com.drabenex.xmediator.core.domain.capping.domain.engine.CappingEngine
import com.drabenex.xmediator.core.domain.capping.domain.initializer.CappingInitializer
import com.drabenex.xmediator.core.domain.capping.infrastructure.CappingRuleMatcher
import com.drabenex.xmediator.core.domain.capping.infrastructure.MetricSnapshotScheduler
import com.drabenex.xmediator.core.domain.capping.infrastructure.engine.RuleBasedCappingEngine
import com.drabenex.xmediator.core.domain.capping.infrastructure.initializer.DefaultCappingServiceInitializer
import com.drabenex.xmediator.core.domain.capping.infrastructure.initializer.DisabledCappingServiceInitializer
import com.drabenex.xmediator.core.domain.capping.infrastructure.metrics.MetricSnapshotter
import com.drabenex.xmediator.core.domain.capping.infrastructure.repository.CappingRulesRepository
import com.drabenex.xmediator.core.domain.segmentation.impressions.ImpressionEventService
import com.drabenex.xmediator.core.domain.segmentation.stats.util.ScheduledExecutorState
import com.drabenex.xmediator.core.utils.XMediatorToggles
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Reads the SDK's flag on each call; nothing is cached here.
 */
internal fun isInitialized(): Boolean = XMediatorSdk.isInitialized()

/** The ad object of one fullscreen placement; each keeps its own loaded ad ([AdCacheType]). */
internal fun buildAdRepository(adType: AdType, adCacheType: AdCacheType, placementId: String): Fullscreen =
    Fullscreen(adType, placementId, adCacheType)

/** The dependencies the ad objects are built from. */
internal object CappingDependencies {
    fun isInitialized(): Boolean = XMediatorSdk.isInitialized()

    /** The SDK's initialization (its state goes with each request's headers). */
    val initializer: Lazy<com.drabenex.xmediator.core.domain.initialization.InitializationService> = lazy { XMediatorSdk.initializationService }

    // Delegates to buildAdRepository, so every call makes a new Fullscreen; no placement's ad
    // object is reused.
    fun create(adType: AdType, adCacheType: AdCacheType, placementId: String): Fullscreen =
        buildAdRepository(adType, adCacheType, placementId)

    // The debugging suite's dependencies
    val timeProvider: TimeProvider = SystemTimeProvider()

    /** The notifier of one ad's events (an IAF sequence's later ads report through their own). */
    fun forAd(placementId: String, adType: AdType, adSpace: String?) =
        CoreDependencies.notifierService(placementId, adType, DiscardedCachedInstancesRepository())
    /** The CMP's stored consent strings (read from the app's shared preferences). */
    val consentResolver: ConsentResolver by lazy { ConsentResolver(checkNotNull(XMediatorSdk.application)) }
    /** The consent the networks get: the CMP's strings, or the app's consent where the toggles say. */
    val cmpEnrichedConsentRepository by lazy { LocalCMPEnrichedConsentRepository(SdkConsentInformationRepository, consentResolver) }
    // Uses the same consentResolver instance as cmpEnrichedConsentRepository and
    // networksConsentService, so all three go through one resolver.
    val consentManager: ConsentProvider by lazy { ConsentProvider(consentResolver, cmpEnrichedConsentRepository) }
    // Getter-backed: each access returns the SDK's singleton object, so nothing is created or held
    // here.
    val debuggingSuiteRepository: DebuggingSuiteRepository get() = SdkDebuggingSuiteRepository
    val networkStatusService: NetworkStatusService get() = SdkNetworkStatusService
    // Resolves to the same SdkNetworkStatusService as networkStatusService.
    val mediatedNetworkStatusService: NetworkStatusService get() = SdkNetworkStatusService
    // Needs the application's data store; if the application is not set yet, checkNotNull throws
    // and the next access tries again.
    val selectedNetworkRepository: SelectedNetworkRepository by lazy {
        DataStoreSelectedNetworkRepository(checkNotNull(XMediatorSdk.application).xMediatorDataStore)
    }
    // Its first access also builds selectedNetworkRepository, so it carries the same application
    // requirement.
    val getSelectedNetwork by lazy {
        GetSelectedNetwork(debuggingSuiteRepository, selectedNetworkRepository, networkStatusService)
    }
    // Made eagerly, unlike the lazy services; saveViewerEvent writes to it and
    // getEventDetailViewModel reads from it, so both see the same events.
    val eventViewerRepository: EventViewerRepository = InMemoryEventViewerRepository()
    // Exposed as a Lazy, so callers choose when the OkHttp client and image store get created.
    val imageDownloader: Lazy<ImageDownloader> = lazy { OkHttpImageDownloader(OkHttpClient(), InMemoryImagesRepository()) }
    // Same Lazy form; CoreServices is made only when the value is first read.
    val coreServices: Lazy<CoreServices> = lazy { CoreServices() }
    val placementRepository: PlacementRepository get() = SdkPlacementRepository
    /** The last waterfall of each placement, which runs when the backend can't answer. */
    val waterfallCache: WaterfallResultMapper by lazy {
        // The networks are read through a lambda, so their value is taken when the repository
        // calls it, not when the cache is built.
        PreferencesWaterfallCache(checkNotNull(XMediatorSdk.application).waterfallDataStore, PrebidPartnersRepository { XMediatorSdk.networks })
    }
    // Needs the application for the test-device settings; it shares timeProvider with the capping
    // services.
    val saveViewerEvent by lazy {
        SaveViewerEvent(
            timeProvider, eventViewerRepository,
            DataStoreTestDeviceSettingsRepository(checkNotNull(XMediatorSdk.application).xMediatorDataStore), debuggingSuiteRepository,
        )
    }

    // Getter-backed like the repositories above, each returning an SDK singleton object.
    val x3mNetworkRepository: X3MNetworkRepository get() = SdkNetworkRepository
    val networkRepository: NetworkRepository get() = SdkMediatedNetworkRepository
    val consentInformationRepository: ConsentInformationRepository get() = SdkConsentInformationRepository
    // First access builds consentResolver too, which needs the application.
    val networksConsentService by lazy {
        NetworksConsentService(debuggingSuiteRepository, x3mNetworkRepository, networkRepository, consentResolver)
    }
    // Needs the application's data store; the Lazy wrapper lets callers put that off until it is
    // set.
    val abTestService: Lazy<ABTestService> = lazy {
        ABTestService(HybridABTestRepository(checkNotNull(XMediatorSdk.application).xMediatorDataStore), CoroutineDispatchers())
    }
    // Unlike abTestService, it needs no application to be built.
    val testingToolsService: Lazy<TestingToolsService> = lazy { TestingToolsService(x3mNetworkRepository, DefaultTestingToolsRepository()) }
    // Capping: the rules of the init answer, checked against the impressions the ads report
    val cappingRulesRepository = CappingRulesRepository()
    val impressionEventService by lazy { ImpressionEventService(timeProvider) }
    // Reads both the stored rules and impressionEventService, so its snapshots cover the same
    // impressions the initializer is given.
    val metricSnapshotter by lazy { MetricSnapshotter(cappingRulesRepository, impressionEventService, timeProvider) }
    // Matches rules through the snapshotter, and reads the same rules repository the initializer
    // fills.
    val ruleBasedEngine: CappingEngine by lazy { RuleBasedCappingEngine(cappingRulesRepository, CappingRuleMatcher(metricSnapshotter)) }

    /** Stores the init answer's capping settings and measures the metrics while the toggle is on. */
    fun cappingInitializer(): CappingInitializer = if (XMediatorToggles.isCappingEnabled()) {
        // The app's visibility is observed on the main thread; the metrics are measured off it.
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        // One dispatcher set serves both the scheduler and its executor state.
        val dispatchers = CoroutineDispatchers()
        // Each call makes a new scope, scheduler and visibility state, so calling this twice
        // yields two schedulers over the one shared snapshotter.
        val scheduler = MetricSnapshotScheduler(
            metricSnapshotter, scope, AppVisibilityState(), ScheduledExecutorState(scope, dispatchers), dispatchers,
        )
        // Gets the same rules repository and impression service as ruleBasedEngine, so what it
        // stores is what the engine reads.
        DefaultCappingServiceInitializer(scheduler, cappingRulesRepository, impressionEventService)
    } else {
        // The toggle is read on each call; when off, no scope or scheduler is created.
        DisabledCappingServiceInitializer()
    }

    // A new view model per call for the placement, reading the shared eventViewerRepository
    // through GetPlacementDetails.
    fun getEventDetailViewModel(placementId: String) = EventViewerDetailViewModel(
        placementId, GetPlacementDetails(eventViewerRepository, placementRepository), viewerEventMapper = ViewerEventMapper(),
    )
}
