package com.drabenex.xmediator.core.di

import com.drabenex.xmediator.core.api.entities.AdOpportunityEvent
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
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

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
        val application = XMediatorSdk.application
        if (application == null || !XMediatorToggles.isPurchasesSegmentationEnabled) return@lazy NotInitializedPurchaseEventService()
        val repository = PurchasesRoomRepository(SessionStatsDatabaseHolder.getInstance(application).purchasesDao())
        val notifier = PurchaseNotifierService(repository, ApiPurchaseNotifierRepository(), PurchaseRequestBuilder())
        DefaultPurchaseEventService(repository, notifier, sessionManager, RandomIdGenerator(), CoreServices())
    }

    /** Ad opportunities reported by the app; with no tracking set up, each is only logged. */
    val adOpportunityHandler: AdOpportunityHandler = object : AdOpportunityHandler {
        override suspend fun handle(event: AdOpportunityEvent): Unit? {
            XMediatorLogger.info(Category.default) { "Ad opportunity: $event" }
            return Unit
        }
    }
}
