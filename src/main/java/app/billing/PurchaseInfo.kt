/*
 * Immutable value holding one purchase's store fields together with its SkuInfo. CallbackRunnable
 * logs its sku and hands the whole object to the purchase handlers.
 */
package app.billing

import com.android.billingclient.api.AccountIdentifiers

data class PurchaseInfo(
    val skuInfo: SkuInfo,
    val purchaseState: Int,
    val developerPayload: String,
    val isAcknowledged: Boolean,
    val isAutoRenewing: Boolean,
    val orderId: String?,
    val originalJson: String,
    val packageName: String,
    val purchaseTime: Long,
    val purchaseToken: String,
    val signature: String,
    val sku: String,
    val accountIdentifiers: AccountIdentifiers?,
)
