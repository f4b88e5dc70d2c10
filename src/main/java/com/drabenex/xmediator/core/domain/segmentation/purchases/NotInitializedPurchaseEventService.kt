package com.drabenex.xmediator.core.domain.segmentation.purchases

import com.drabenex.xmediator.core.api.entities.PurchaseEvent
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

internal class NotInitializedPurchaseEventService : PurchaseEventService {
    override suspend fun track(event: PurchaseEvent) {
        // With segmentation switched off, a dropped event is expected, so it is skipped silently.
        // The error is logged only when segmentation is on.
        if (XMediatorToggles.isPurchasesSegmentationEnabled.not()) return
        XMediatorLogger.error(Category.purchases) { trackingMessage(event) }
    }

    override suspend fun getReportBetween(from: Long, to: Long): PurchasesReport = PurchasesReport(emptyList())

    override suspend fun getSessionReport(sessionId: String): PurchasesReport = PurchasesReport(emptyList())

    override suspend fun getLifetimeReport(): PurchasesReport = PurchasesReport(emptyList())

    override suspend fun retryUnconvertedPurchases() {
        // not initialized
    }

    private companion object {
        fun trackingMessage(event: PurchaseEvent) =
            "Service not initialized, purchase not tracked: $event"
    }
}
