/*
 * Copies a stored purchase field by field into the body of its notification, renaming id to
 * purchaseId and purchaseTime to timestamp.
 */
package com.drabenex.xmediator.core.domain.segmentation.purchases

/** The body of a purchase notification. */
internal data class PurchaseRequest(
    val purchaseId: String,
    val sessionId: String,
    val timestamp: Long,
    val amount: Double,
    val currency: String,
    val sku: String,
    val name: String?,
)

internal class PurchaseRequestBuilder {
    fun build(purchase: Purchase2) = with(purchase) {
        PurchaseRequest(id, sessionId, purchaseTime, amount, currency, sku, name)
    }
}
