// Stand-in for the Adapty SDK (not served by any registry). Billing is not rebuilt here: the
// paywalls and products come from the catalog below, and every purchase and restore goes to
// [store], which answers unpaid. Only a test may hand in a store that answers paid.
package com.adapty

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.adapty.errors.AdaptyError
import com.adapty.errors.AdaptyErrorCode
import com.adapty.listeners.OnProfileUpdatedListener
import com.adapty.models.AdaptyPaywall
import com.adapty.models.AdaptyPaywallProduct
import com.adapty.models.AdaptyPeriodUnit
import com.adapty.models.AdaptyPlacementFetchPolicy
import com.adapty.models.AdaptyProductDiscountPhase
import com.adapty.models.AdaptyProductSubscriptionPeriod
import com.adapty.models.AdaptyProfile
import com.adapty.models.AdaptyPurchaseParameters
import com.adapty.models.AdaptyPurchaseResult
import com.adapty.utils.AdaptyResult
import com.adapty.utils.ErrorCallback
import com.adapty.utils.ResultCallback
import java.math.BigDecimal

object Adapty {

    /** The store behind purchases and restores. */
    interface Store {
        fun purchase(product: AdaptyPaywallProduct): AdaptyResult<AdaptyPurchaseResult>
        fun restore(): AdaptyResult<AdaptyProfile>

        /** The user's profile as fetched at start: no access level unless the store says otherwise. */
        fun profile(): AdaptyProfile = AdaptyProfile("unpaid", emptyMap())
    }

    /** Every purchase and restore is refused: nothing has been paid. */
    object UnpaidStore : Store {
        override fun purchase(product: AdaptyPaywallProduct): AdaptyResult<AdaptyPurchaseResult> =
            AdaptyResult.Error(AdaptyError("Billing is not available: purchase not paid", AdaptyErrorCode.BILLING_UNAVAILABLE))

        override fun restore(): AdaptyResult<AdaptyProfile> =
            AdaptyResult.Error(AdaptyError("No purchases to restore", AdaptyErrorCode.NO_PURCHASES_TO_RESTORE))
    }

    @JvmStatic
    var store: Store = UnpaidStore

    private val main = Handler(Looper.getMainLooper())
    private val profileListeners = mutableListOf<OnProfileUpdatedListener>()
    private val integrationIds = mutableMapOf<String, String>()

    private fun price(amount: String, currency: String = "USD") =
        AdaptyPaywallProduct.Price(BigDecimal(amount), currency, "$$amount")

    private val products = listOf(
        AdaptyPaywallProduct(
            "premium_weekly", "Premium Weekly", price("4.99"),
            AdaptyPaywallProduct.SubscriptionDetails(
                AdaptyProductSubscriptionPeriod(AdaptyPeriodUnit.WEEK, 1),
                listOf(AdaptyProductDiscountPhase(AdaptyProductDiscountPhase.PaymentMode.FREE_TRIAL, price("0")))
            )
        ),
        AdaptyPaywallProduct(
            "premium_yearly", "Premium Yearly", price("29.99"),
            AdaptyPaywallProduct.SubscriptionDetails(AdaptyProductSubscriptionPeriod(AdaptyPeriodUnit.YEAR, 1), emptyList())
        ),
        AdaptyPaywallProduct("premium_lifetime", "Premium Lifetime", price("49.99"), null)
    )

    fun getPaywall(
        placementId: String,
        locale: String? = null,
        fetchPolicy: AdaptyPlacementFetchPolicy = AdaptyPlacementFetchPolicy.Default,
        callback: ResultCallback<AdaptyPaywall>
    ) {
        val paywall = AdaptyPaywall(placementId, "paywall_$placementId", "variation_$placementId",
            null, products.map { it.vendorProductId })
        main.post { callback.onResult(AdaptyResult.Success(paywall)) }
    }

    fun getPaywallProducts(paywall: AdaptyPaywall, callback: ResultCallback<List<AdaptyPaywallProduct>>) {
        val list = products.filter { it.vendorProductId in paywall.vendorProductIds }
        main.post { callback.onResult(AdaptyResult.Success(list)) }
    }

    fun logShowPaywall(paywall: AdaptyPaywall, callback: ErrorCallback? = null) {
        main.post { callback?.onResult(null) }
    }

    fun makePurchase(
        activity: Activity,
        product: AdaptyPaywallProduct,
        params: AdaptyPurchaseParameters?,
        callback: ResultCallback<AdaptyPurchaseResult>
    ) {
        val result = store.purchase(product)
        main.post {
            callback.onResult(result)
            if (result is AdaptyResult.Success) (result.value as? AdaptyPurchaseResult.Success)?.let { notifyProfile(it.profile) }
        }
    }

    fun restorePurchases(callback: ResultCallback<AdaptyProfile>) {
        val result = store.restore()
        main.post {
            callback.onResult(result)
            if (result is AdaptyResult.Success) notifyProfile(result.value)
        }
    }

    fun setOnProfileUpdatedListener(listener: OnProfileUpdatedListener?) {
        profileListeners.clear()
        if (listener != null) {
            profileListeners.add(listener)
            // Like the SDK, the listener is first told the profile as fetched now.
            main.post { listener.onProfileReceived(store.profile()) }
        }
    }

    fun setIntegrationIdentifier(key: String, value: String, callback: ErrorCallback) {
        integrationIds[key] = value
        main.post { callback.onResult(null) }
    }

    private fun notifyProfile(profile: AdaptyProfile) {
        profileListeners.toList().forEach { it.onProfileReceived(profile) }
    }
}
