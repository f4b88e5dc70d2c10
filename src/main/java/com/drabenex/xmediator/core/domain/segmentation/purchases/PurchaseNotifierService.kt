/*
 * Sends one purchase to the remote notifier and stores the response on the saved purchase. The
 * request comes from PurchaseRequestBuilder, and the notification toggle controls whether anything
 * is sent at all.
 */
package com.drabenex.xmediator.core.domain.segmentation.purchases

import com.drabenex.xmediator.core.domain.segmentation.purchases.repository.api.PurchaseNotifierRepository
import com.drabenex.xmediator.core.domain.segmentation.purchases.repository.room.PurchasesRoomRepository
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

internal class PurchaseNotifierService(
    private val purchaseRepository: PurchasesRoomRepository,
    private val purchaseNotifierRepository: PurchaseNotifierRepository,
    private val purchaseRequestBuilder: PurchaseRequestBuilder,
) {

    suspend fun notify(purchase: Purchase2) {
        // While the toggle is off nothing is sent and the stored purchase stays as it is, so it
        // can still be picked up later by a retry of unconverted purchases.
        when (XMediatorToggles.isPurchasesNotificationEnabled) {
            false -> {
                XMediatorLogger.info(Category.purchases) { disabledSkipMessage(purchase) }
            }

            true -> {
                XMediatorLogger.info(Category.purchases) { notifyingMessage(purchase) }
                val response = purchaseNotifierRepository.notify(purchaseRequestBuilder.build(purchase))
                // A null response leaves the stored purchase unchanged and is not retried here.
                // Only a non-null response is written back, keyed by the purchase's id.
                response?.let { purchaseRepository.updatePurchase(purchase.id, response) }
            }
        }
    }

    private companion object {
        fun disabledSkipMessage(purchase: Purchase2) =
            "Purchase notification is disabled. Skipping purchase: $purchase"

        fun notifyingMessage(purchase: Purchase2) =
            "Notifying purchase: $purchase"
    }
}
