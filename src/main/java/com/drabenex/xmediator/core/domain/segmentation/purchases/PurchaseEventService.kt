package com.drabenex.xmediator.core.domain.segmentation.purchases

import com.drabenex.xmediator.core.api.entities.PurchaseEvent

/** Records the app's purchases for user segmentation and reports them. */
internal interface PurchaseEventService : PurchaseReportService {
    suspend fun track(event: PurchaseEvent)

    /** Sends again the stored purchases that have no amount in USD yet. */
    suspend fun retryUnconvertedPurchases()
}
