/*
 * Hands purchase events and ad-opportunity events to their services on coroutines launched in the
 * given scope, so callers return without waiting for tracking to finish, and attaches to each
 * launch a handler that logs a failure's message as a warning.
 */
package com.drabenex.xmediator.core.api

import com.drabenex.xmediator.core.api.entities.AdOpportunityEvent
import com.drabenex.xmediator.core.api.entities.PurchaseEvent
import com.drabenex.xmediator.core.domain.segmentation.purchases.PurchaseEventService
import com.drabenex.xmediator.core.domain.tracking.adopportunity.AdOpportunityHandler
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class EventTracker(
    private val scope: CoroutineScope,
    private val purchaseEventTracker: PurchaseEventService,
    private val adOpportunityEventTracker: AdOpportunityHandler
) {

    /**
     * Only the exception message is logged, and a null message becomes an empty string, so the
     * stack trace and exception type do not reach the log.
     */
    internal val exceptionHandler = CoroutineExceptionHandler { _: CoroutineContext, exception: Throwable ->
        XMediatorLogger.warning(Category.EventTracker) { exception.message.orEmpty() }
    }

    fun track(purchaseEvent: PurchaseEvent) {
        scope.launch(exceptionHandler) {
            purchaseEventTracker.track(purchaseEvent)
        }
    }

    fun track(adOpportunityEvent: AdOpportunityEvent) {
        scope.launch(exceptionHandler) {
            adOpportunityEventTracker.handle(adOpportunityEvent)
        }
    }
}
