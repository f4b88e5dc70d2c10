/*
 * Turns each reported ad opportunity into a batch event. The event is logged, AdOpportunityMapper
 * maps it to a kind, the batch event factory builds an item, and the batch notifier queues it.
 * Both collaborators come from providers that are called on each handled event, not when the
 * tracker is built.
 */
package com.drabenex.xmediator.core.domain.tracking.adopportunity

import com.drabenex.xmediator.core.api.entities.AdOpportunityEvent
import com.drabenex.xmediator.core.domain.tracking.AdEventType
import com.drabenex.xmediator.core.domain.tracking.batch.BatchEventFactory
import com.drabenex.xmediator.core.domain.tracking.batch.BatchEventItem
import com.drabenex.xmediator.core.domain.tracking.batch.BatchNotifierService
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

/**
 * Records each ad opportunity the app reports as a batch event, which goes to the backend with the
 * ads' other events.
 */
internal class AdOpportunityTracker(
    private val batchEventFactory: () -> BatchEventFactory,
    private val batchNotifierService: () -> BatchNotifierService,
) : AdOpportunityHandler {
    /**
     * Returns null when the ad type maps to no kind, and then nothing is queued. It returns Unit
     * once the item has been added. The app's spelling is normalised before the lookup, so "App
     * Open" becomes app_open.
     */
    override suspend fun handle(event: AdOpportunityEvent): Unit? {
        XMediatorLogger.info(TAG) { describeEvent(event) }
        val mapper = AdOpportunityMapper(event)
        XMediatorLogger.debug(TAG) { AdOpportunityItemFunction(mapper, 0).invoke() as String }
        val kind = mapper.kind
        XMediatorLogger.debug(TAG) { AdOpportunityItemFunction(mapper, 1).invoke() as String }
        if (kind == null) return null
        // Creating the item suspends while the factory reads consent, so the event is queued only
        // after that read finishes.
        val item = batchEventFactory().create(event.placementId, AdEventType.AdOpportunity, kind)
        XMediatorLogger.debug(TAG) { BatchAdOpportunityFunction(item, 0).invoke() as String }
        batchNotifierService().addEvent(item)
        return Unit
    }

    companion object {
        private val TAG = Category(AdOpportunityLog.tag)

        @JvmStatic
        fun describeEvent(event: AdOpportunityEvent) = "Ad opportunity: ${event.adType} ${event.placementId}"

        @JvmStatic
        fun describeBatch(batch: BatchEventItem) = "Ad opportunity queued as event ${batch.id}"

        @JvmStatic
        fun trackingMessage() = "Ad opportunity tracking started"
    }
}
