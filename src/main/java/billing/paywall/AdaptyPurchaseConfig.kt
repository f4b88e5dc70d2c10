/*
 * Adapty SDK key, access level and locale settings, each with a default.
 */
package billing.paywall

data class AdaptyPurchaseConfig(
    val sdkKey: String = "YOUR_ADAPTY_SDK_KEY",
    val accessLevel: String = "premium",
    val locale: String = "en"
)
