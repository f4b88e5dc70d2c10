package com.drabenex.xmediator.core.domain.segmentation.purchases

import com.drabenex.xmediator.core.api.entities.PurchaseEvent

/** Records the app's purchases for user segmentation. */
interface PurchaseEventService {
    suspend fun track(event: PurchaseEvent)
}
