// Stand-in for the Adapty SDK (not served by any registry): the models the app reads.
package com.adapty.models

import java.math.BigDecimal

class AdaptyPaywall(
    val placementId: String,
    val name: String,
    val variationId: String,
    val remoteConfig: RemoteConfig?,
    val vendorProductIds: List<String>
) {
    class RemoteConfig(val dataMap: Map<String, Any>)
}

enum class AdaptyPeriodUnit { DAY, WEEK, MONTH, YEAR, UNKNOWN }

class AdaptyProductSubscriptionPeriod(val unit: AdaptyPeriodUnit, val numberOfUnits: Int)

class AdaptyPaywallProduct(
    val vendorProductId: String,
    val localizedTitle: String,
    val price: Price,
    val subscriptionDetails: SubscriptionDetails?
) {
    val localizedPrice: String get() = price.localizedString

    class Price(val amount: BigDecimal, val currencyCode: String?, val localizedString: String)

    class SubscriptionDetails(
        val subscriptionPeriod: AdaptyProductSubscriptionPeriod,
        val introductoryOfferPhases: List<AdaptyProductDiscountPhase>
    )
}

class AdaptyProductDiscountPhase(val paymentMode: PaymentMode?, val price: AdaptyPaywallProduct.Price) {
    enum class PaymentMode { FREE_TRIAL, PAY_AS_YOU_GO, PAY_UPFRONT, UNKNOWN }
}

class AdaptyProfile(val profileId: String, val accessLevels: Map<String, AccessLevel>) {
    class AccessLevel(
        val vendorProductId: String,
        val isActive: Boolean,
        val isLifetime: Boolean,
        val willRenew: Boolean,
        val expiresAt: String?,
        val isInGracePeriod: Boolean
    )
}

sealed class AdaptyPurchaseResult {
    class Success(val profile: AdaptyProfile) : AdaptyPurchaseResult()
    object Pending : AdaptyPurchaseResult()
    object UserCanceled : AdaptyPurchaseResult()
}

class AdaptyPurchaseParameters private constructor() {
    class Builder {
        /**
         * This builder has no setters, so every built value carries no options; Adapty's own
         * builder can set options such as subscription replacement and offer personalization.
         */
        fun build() = AdaptyPurchaseParameters()
    }
}

sealed class AdaptyPlacementFetchPolicy {
    object Default : AdaptyPlacementFetchPolicy()
}
