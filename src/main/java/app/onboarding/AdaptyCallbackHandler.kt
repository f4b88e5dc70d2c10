/*
 * Works as one callable whose constructor type code picks what it does. Codes 0 and 1 register the
 * passed string with Adapty as an integration identifier and return Unit. Higher codes read an
 * AdaptyPaywallProduct and return one of three things: its price as text, for example 4.0 as "4"
 * and 4.99 as "4.99"; its vendor id; or a period value for tracking. Each branch casts its
 * argument, so an argument of the wrong type throws ClassCastException.
 */
package app.onboarding

import app.callbacks.IntegrationCallback
import com.adapty.Adapty
import com.adapty.models.AdaptyPaywallProduct
import com.adapty.models.AdaptyPeriodUnit
import com.talnevia.elysiumsdk.tracker.PaywallViewEventParams

class AdaptyCallbackHandler(private val type: Int) : (Any?) -> Any {
    override fun invoke(v: Any?): Any {
        return when (type) {
        0 -> { val firebaseAppInstanceId = v as String; Adapty.setIntegrationIdentifier("firebase_app_instance_id", firebaseAppInstanceId, IntegrationCallback(20)); Unit }
        1 -> { val oneSignalSubscriptionId = v as String; Adapty.setIntegrationIdentifier("one_signal_subscription_id", oneSignalSubscriptionId, IntegrationCallback(23)); Unit }
        // Whole amounts are formatted without a decimal part
        2 -> { val product = v as AdaptyPaywallProduct; val amount = product.price.amount.toDouble(); if (amount == kotlin.math.floor(amount) && !amount.isInfinite()) { amount.toLong().toString() } else { amount.toString() } }
        // Type 3 returns the vendor id. Every other code maps WEEK to weekly, YEAR or twelve or
        // more months to annual, and anything else, a missing period included, to monthly.
        3 -> { val product = v as AdaptyPaywallProduct; product.vendorProductId }
        else -> { val product = v as AdaptyPaywallProduct; (product.subscriptionDetails?.subscriptionPeriod?.let { when (it.unit) { AdaptyPeriodUnit.WEEK -> PaywallViewEventParams.SubscriptionPeriod.WEEKLY; AdaptyPeriodUnit.YEAR -> PaywallViewEventParams.SubscriptionPeriod.ANNUAL; AdaptyPeriodUnit.MONTH -> if (it.numberOfUnits >= 12) PaywallViewEventParams.SubscriptionPeriod.ANNUAL else PaywallViewEventParams.SubscriptionPeriod.MONTHLY; else -> PaywallViewEventParams.SubscriptionPeriod.MONTHLY } } ?: PaywallViewEventParams.SubscriptionPeriod.MONTHLY).value }
    }
    }
}
