package com.drabenex.xmediator.core.di

import com.drabenex.xmediator.core.api.XMediatorSdk
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdCacheType
import com.drabenex.xmediator.core.domain.fullscreen.Fullscreen
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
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

internal fun isInitialized(): Boolean = XMediatorSdk.isInitialized()

/** The ad object of one fullscreen placement; each keeps its own loaded ad ([AdCacheType]). */
internal fun buildAdRepository(adType: AdType, adCacheType: AdCacheType, placementId: String): Fullscreen =
    Fullscreen(adType, placementId)

/** The dependencies the ad objects are built from. */
internal object CappingDependencies {
    fun isInitialized(): Boolean = XMediatorSdk.isInitialized()

    fun create(adType: AdType, adCacheType: AdCacheType, placementId: String): Fullscreen =
        buildAdRepository(adType, adCacheType, placementId)

    // The debugging suite's dependencies
    val timeProvider: TimeProvider = SystemTimeProvider()
    /** The CMP's stored consent strings (read from the app's shared preferences). */
    val consentResolver: ConsentResolver by lazy { ConsentResolver(checkNotNull(XMediatorSdk.application)) }
    /** The consent the networks get: the CMP's strings, or the app's consent where the toggles say. */
    val consentManager: ConsentProvider by lazy {
        ConsentProvider(consentResolver, LocalCMPEnrichedConsentRepository(SdkConsentInformationRepository, consentResolver))
    }
    val debuggingSuiteRepository: DebuggingSuiteRepository get() = SdkDebuggingSuiteRepository
    val networkStatusService: NetworkStatusService get() = SdkNetworkStatusService
    val mediatedNetworkStatusService: NetworkStatusService get() = SdkNetworkStatusService
    val selectedNetworkRepository: SelectedNetworkRepository by lazy {
        DataStoreSelectedNetworkRepository(checkNotNull(XMediatorSdk.application).xMediatorDataStore)
    }
    val getSelectedNetwork by lazy {
        GetSelectedNetwork(debuggingSuiteRepository, selectedNetworkRepository, networkStatusService)
    }
    val eventViewerRepository: EventViewerRepository = InMemoryEventViewerRepository()
    val imageDownloader: Lazy<ImageDownloader> = lazy { OkHttpImageDownloader(OkHttpClient(), InMemoryImagesRepository()) }
    val coreServices: Lazy<CoreServices> = lazy { CoreServices() }
    val placementRepository: PlacementRepository get() = SdkPlacementRepository
    val saveViewerEvent by lazy {
        SaveViewerEvent(
            timeProvider, eventViewerRepository,
            DataStoreTestDeviceSettingsRepository(checkNotNull(XMediatorSdk.application).xMediatorDataStore), debuggingSuiteRepository,
        )
    }

    val x3mNetworkRepository: X3MNetworkRepository get() = SdkNetworkRepository
    val networkRepository: NetworkRepository get() = SdkMediatedNetworkRepository
    val consentInformationRepository: ConsentInformationRepository get() = SdkConsentInformationRepository
    val networksConsentService by lazy {
        NetworksConsentService(debuggingSuiteRepository, x3mNetworkRepository, networkRepository, consentResolver)
    }
    val abTestService: Lazy<ABTestService> = lazy {
        ABTestService(HybridABTestRepository(checkNotNull(XMediatorSdk.application).xMediatorDataStore), CoroutineDispatchers())
    }
    val testingToolsService: Lazy<TestingToolsService> = lazy { TestingToolsService(x3mNetworkRepository, DefaultTestingToolsRepository()) }

    fun getEventDetailViewModel(placementId: String) = EventViewerDetailViewModel(
        placementId, GetPlacementDetails(eventViewerRepository, placementRepository), viewerEventMapper = ViewerEventMapper(),
    )
}
