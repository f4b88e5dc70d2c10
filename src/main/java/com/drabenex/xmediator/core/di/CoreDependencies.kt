package com.drabenex.xmediator.core.di

import com.drabenex.xmediator.core.api.entities.AdOpportunityEvent
import com.drabenex.xmediator.core.api.entities.PurchaseEvent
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

    /** Purchases reported by the app; segmentation is not set up here, so each is only logged. */
    val purchaseEventService: PurchaseEventService = object : PurchaseEventService {
        override suspend fun track(event: PurchaseEvent) {
            XMediatorLogger.info(Category.default) { "Purchase event not segmented: $event" }
        }
    }

    /** Ad opportunities reported by the app; with no tracking set up, each is only logged. */
    val adOpportunityHandler: AdOpportunityHandler = object : AdOpportunityHandler {
        override suspend fun handle(event: AdOpportunityEvent): Unit? {
            XMediatorLogger.info(Category.default) { "Ad opportunity: $event" }
            return Unit
        }
    }
}
