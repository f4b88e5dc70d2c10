package com.drabenex.xmediator.core.api.entities

/** What the app tells about its user; sent with the requests and to the networks. */
data class UserProperties @JvmOverloads constructor(
    val userId: String? = null,
    val customProperties: CustomProperties = CustomProperties(),
    val installDate: java.util.Date? = null,
    val purchaseSummary: PurchaseSummary? = null,
) {
    val id: String? get() = userId
}

data class PurchaseSummary(val numberOfPurchases: Int, val totalAmountSpent: Double, val currencyCode: String)
