/*
 * Immutable value describing a product listing: display prices alongside micro amounts, trial and
 * introductory terms, and the raw JSON. isConsumable is false when omitted.
 */
package app.billing

data class SkuInfo(
    val sku: String,
    val description: String,
    val freeTrailPeriod: String,
    val iconUrl: String,
    val introductoryPrice: String,
    val introductoryPriceAmountMicros: Long,
    val introductoryPriceCycles: Int,
    val introductoryPricePeriod: String,
    val originalJson: String,
    val originalPrice: String,
    val originalPriceAmountMicros: Long,
    val price: String,
    val priceAmountMicros: Long,
    val priceCurrencyCode: String,
    val subscriptionPeriod: String,
    val title: String,
    val type: String,
    val isConsumable: Boolean = false,
)
