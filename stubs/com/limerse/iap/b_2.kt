// Stand-in for the in-app billing wrapper library's billing service under its shrinker name (the
// library is not on Maven Central): it connects the Play Billing client (itself a stand-in that answers
// unpaid), queries the configured products, keeps their details (`l`) and tells its listeners the
// prices. Short names as its callers use them: `e` the context, `i` the billing client and
// i(activity, sku, type) the purchase launch, `j` the last message and j(message) the logger, `k`
// the logging switch, h(sku) whether a product can be bought, g(purchase) a purchase's info.
package com.limerse.iap

import A6.BillingServiceBase
import android.app.Activity
import android.content.Context
import android.util.Log
import app.billing.ActionFunction
import app.billing.PriceUpdateListener
import app.billing.PurchaseInfo
import app.billing.SkuInfo
import app.dispatch2.CallbackAdapter
import billing.PriceNotifier
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams

class b_2(
    @JvmField val e: Context,
    @JvmField val nonConsumableKeys: List<String>,
    @JvmField val consumableKeys: List<String>,
    @JvmField val subscriptionSkuKeys: List<String>,
) : BillingServiceBase(), PurchasesUpdatedListener, BillingClientStateListener, PriceNotifier {

    private var client: BillingClient? = null

    var i: BillingClient
        get() = client!!
        set(value) {
            client = value
        }

    @JvmField
    var j: String? = null

    @JvmField
    var k = false

    /** Product details by product key, filled by the details queries. */
    @JvmField
    val l = LinkedHashMap<String, Any?>()

    override val priceListeners: List<PriceNotifier.PricesLoadedListener>
        get() = purchaseServiceListeners.filterIsInstance<PriceNotifier.PricesLoadedListener>()

    // Both the purchase and the subscription listeners hear the prices.
    override val priceCallbacks: List<PriceUpdateListener>
        get() = (purchaseServiceListeners + subscriptionServiceListeners).filterIsInstance<PriceUpdateListener>()

    /** Logs [message] when logging is on and keeps it as the last message. */
    fun j(message: String) {
        j = message
        if (k) {
            Log.d("GoogleBillingService", message)
        }
    }

    /** Whether [sku] can be bought now: the client is connected and the product's details are known. */
    fun h(sku: String): Boolean = client?.isReady == true && l[sku] != null

    /** Launches the purchase of [sku]; the billing client's answer arrives in onPurchasesUpdated. */
    fun i(activity: Activity, sku: String, type: String) {
        val details = l[sku] as SkuDetails?
        if (details == null || details.type != type) {
            j("buy. Unknown $type product: $sku")
            return
        }
        ActionFunction(0, this, activity).invoke(details)
    }

    /** The purchase as the app's listeners read it. */
    fun g(purchase: Purchase): PurchaseInfo {
        val sku = purchase.skus.firstOrNull() ?: ""
        val details = l[sku] as SkuDetails?
        return PurchaseInfo(
            skuInfo(sku, details),
            purchase.purchaseState,
            purchase.developerPayload,
            purchase.isAcknowledged,
            purchase.isAutoRenewing,
            purchase.orderId,
            purchase.originalJson,
            purchase.packageName,
            purchase.purchaseTime,
            purchase.purchaseToken,
            purchase.signature,
            sku,
            purchase.accountIdentifiers,
        )
    }

    private fun skuInfo(sku: String, details: SkuDetails?): SkuInfo = SkuInfo(
        sku,
        details?.description ?: "",
        details?.freeTrialPeriod ?: "",
        "",
        "",
        0L,
        0,
        "",
        details?.originalJson ?: "",
        details?.price ?: "",
        details?.priceAmountMicros ?: 0L,
        details?.price ?: "",
        details?.priceAmountMicros ?: 0L,
        details?.priceCurrencyCode ?: "",
        details?.subscriptionPeriod ?: "",
        details?.title ?: "",
        details?.type ?: "",
    )

    override fun onBillingSetupFinished(result: BillingResult) {
        j("onBillingSetupFinishedOkay: ${result.responseCode}")
        if (result.responseCode != BillingClient.BillingResponseCode.OK) {
            return
        }
        query(nonConsumableKeys + consumableKeys, BillingClient.SkuType.INAPP) {
            query(subscriptionSkuKeys, BillingClient.SkuType.SUBS) {}
        }
    }

    // The details arrive in CallbackAdapter.onSkuDetailsResponse, which stores them in l, posts the
    // prices to the listeners and then runs [then].
    private fun query(keys: List<String>, type: String, then: () -> Unit) {
        if (keys.isEmpty()) {
            then()
            return
        }
        val params = SkuDetailsParams.newBuilder().setSkusList(keys).setType(type).build()
        i.querySkuDetailsAsync(params, CallbackAdapter(0, this, then))
    }

    override fun onBillingServiceDisconnected() {
        j("onBillingServiceDisconnected")
    }

    // Purchases are reported by the billing client; the stand-in client refuses every purchase, so
    // only the refusal is logged here.
    override fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?) {
        j("onPurchasesUpdated: ${result.responseCode} ${result.debugMessage}")
    }
}
