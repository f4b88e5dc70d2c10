/*
 * Holds the fields of a paywall view event. Each nested enum carries a lowercase string in value,
 * while price, currency, productId and period stay plain strings.
 */
package com.talnevia.elysiumsdk.tracker

data class PaywallViewEventParams(
    val placement: PaywallPlacement,
    val paywallVariant: String,
    val hasTrialOffer: Boolean,
    val price: String,
    val currency: String,
    val paywallType: PaywallType,
    val productId: String,
    val period: String,
) {
    /**
     * value gives the string form, e.g. SETTINGS.value is "settings".
     */
    enum class PaywallPlacement(val value: String) {
        ONBOARDING_END("onboarding_end"),
        FEATURE_GATE("feature_gate"),
        SETTINGS("settings"),
        PROMO("promo"),
    }

    enum class PaywallType(val value: String) {
        HARD("hard"),
        SOFT("soft"),
    }

    enum class SubscriptionPeriod(val value: String) {
        WEEKLY("weekly"),
        MONTHLY("monthly"),
        ANNUAL("annual"),
    }
}
