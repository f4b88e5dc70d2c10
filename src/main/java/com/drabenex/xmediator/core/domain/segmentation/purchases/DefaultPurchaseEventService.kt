/*
 * Records purchase events and serves purchase reports. track turns an event into a Purchase2
 * stamped with a random id, the current session id and the wall-clock time. It saves the purchase
 * in the Room repository and then passes it to the notifier, which writes any response back onto
 * the stored row. The report methods log and then hand off to the repository.
 * retryUnconvertedPurchases sends stored purchases that lack a USD amount to the notifier again,
 * but only when its toggle is on.
 */
package com.drabenex.xmediator.core.domain.segmentation.purchases

import com.drabenex.xmediator.core.api.entities.PurchaseEvent
import com.drabenex.xmediator.core.domain.core.CoreServices
import com.drabenex.xmediator.core.domain.initialization.SessionManager2
import com.drabenex.xmediator.core.domain.segmentation.purchases.repository.room.PurchasesRoomRepository
import com.drabenex.xmediator.core.infrastructure.providers.RandomIdGenerator
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import java.util.UUID

internal class DefaultPurchaseEventService(
    private val purchaseRepository: PurchasesRoomRepository,
    private val purchaseNotifierService: PurchaseNotifierService,
    private val sessionManager: SessionManager2,
    uuidGenerator: RandomIdGenerator,
    timeProvider: CoreServices,
) : PurchaseEventService {

    /**
     * The purchase is saved before notify is called because the notifier updates the stored row by
     * purchase.id. If the order were swapped, that update would have no row to find.
     */
    override suspend fun track(event: PurchaseEvent) {
        XMediatorLogger.info(Category.purchases) { trackingMessage(event) }
        val purchase =
            Purchase2(
                id = UUID.randomUUID().toString(),
                sessionId = sessionManager.session.id,
                purchaseTime = System.currentTimeMillis(),
                amount = event.amount,
                currency = event.currency,
                sku = event.sku,
                name = event.name,
            )
        purchaseRepository.addPurchase(purchase)
        purchaseNotifierService.notify(purchase)
    }

    /**
     * The logger call only supplies the side effect: let throws away its Unit result and returns
     * whatever the repository gives back. The two sessionReport and lifetime variants below follow
     * the same pattern.
     */
    override suspend fun getReportBetween(from: Long, to: Long) =
        XMediatorLogger.info(Category.purchases) { reportBetweenMessage(from, to) }
            .let { purchaseRepository.getReportBetween(from, to) }

    override suspend fun getSessionReport(sessionId: String) =
        XMediatorLogger.info(Category.purchases) { sessionReportMessage(sessionId) }
            .let { purchaseRepository.getSessionReport(sessionId) }

    override suspend fun getLifetimeReport() =
        XMediatorLogger.info(Category.purchases) { "Getting lifetime report" }
            .let { purchaseRepository.getLifetimeReport() }

    override suspend fun retryUnconvertedPurchases() {
        if (XMediatorToggles.isPurchasesNotifyUnconvertedEnabled.not()) {
            // Returning the logger call's Unit result ends the function without touching the
            // repository.
            return XMediatorLogger.debug(Category.purchases) { unconvertedDisabledMessage() }
        }
        // Purchases are notified one after another on this coroutine. If one notify suspends or
        // throws, the purchases after it are not reached in this call.
        purchaseRepository.getPurchasesWithoutUsdAmount().forEach { unnotifiedPurchase ->
            XMediatorLogger.info(Category.purchases) { unnotifiedPurchaseMessage(unnotifiedPurchase) }
            purchaseNotifierService.notify(unnotifiedPurchase)
        }
    }

    private companion object {
        fun trackingMessage(event: PurchaseEvent) =
            "Tracking purchase: $event"

        fun reportBetweenMessage(from: Long, to: Long) =
            "Getting report from $from to $to"

        fun sessionReportMessage(sessionId: String) =
            "Getting report for session $sessionId"

        fun unconvertedDisabledMessage() =
            "Unconverted purchases notification is disabled"

        fun unnotifiedPurchaseMessage(purchase: Purchase2) =
            "Notifying previously unnotified purchase: $purchase"
    }
}
