// Stand-in for Google Play Billing (a billing service is not rebuilt here). It connects, knows the
// products it is asked about, and refuses every purchase as unpaid: launchBillingFlow answers
// BILLING_UNAVAILABLE and the purchases listener receives no purchase; nothing is ever owned.
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

class BillingResult(val responseCode: Int, val debugMessage: String) {
    companion object {
        internal fun of(code: Int, message: String = "") = BillingResult(code, message)
    }
}

class AccountIdentifiers(val obfuscatedAccountId: String?, val obfuscatedProfileId: String?)

class SkuDetails(val originalJson: String) {
    private val json = org.json.JSONObject(originalJson)
    val sku: String get() = json.optString("productId")
    val type: String get() = json.optString("type")
    val price: String get() = json.optString("price")
    val priceAmountMicros: Long get() = json.optLong("price_amount_micros")
    val priceCurrencyCode: String get() = json.optString("price_currency_code")
    val title: String get() = json.optString("title")
    val description: String get() = json.optString("description")
    val subscriptionPeriod: String get() = json.optString("subscriptionPeriod")
    val freeTrialPeriod: String get() = json.optString("freeTrialPeriod")
}

class Purchase(val originalJson: String, val signature: String) {
    private val json = org.json.JSONObject(originalJson)
    val orderId: String? get() = json.optString("orderId").ifEmpty { null }
    val packageName: String get() = json.optString("packageName")
    val purchaseTime: Long get() = json.optLong("purchaseTime")
    val purchaseToken: String get() = json.optString("purchaseToken")
    val purchaseState: Int get() = json.optInt("purchaseState")
    val developerPayload: String get() = json.optString("developerPayload")
    val isAcknowledged: Boolean get() = json.optBoolean("acknowledged")
    val isAutoRenewing: Boolean get() = json.optBoolean("autoRenewing")
    val skus: ArrayList<String> get() = arrayListOf(json.optString("productId"))
    /**
     * Always null in this stub; Play Billing builds the account identifiers from the account and
     * profile ids stored in the purchase JSON.
     */
    val accountIdentifiers: AccountIdentifiers? get() = null
}

class BillingFlowParams private constructor(val skuDetails: SkuDetails?) {
    class Builder {
        private var details: SkuDetails? = null
        fun setSkuDetails(details: SkuDetails) = apply { this.details = details }
        fun build() = BillingFlowParams(details)
    }

    companion object {
        @JvmStatic fun newBuilder() = Builder()
    }
}

class SkuDetailsParams private constructor(val skus: List<String>, val type: String) {
    class Builder {
        private var skus = listOf<String>()
        private var type = BillingClient.SkuType.INAPP
        fun setSkusList(skus: List<String>) = apply { this.skus = skus }
        fun setType(type: String) = apply { this.type = type }
        fun build() = SkuDetailsParams(skus, type)
    }

    companion object {
        @JvmStatic fun newBuilder() = Builder()
    }
}

class ConsumeParams private constructor(val purchaseToken: String) {
    class Builder {
        private var token = ""
        fun setPurchaseToken(token: String) = apply { this.token = token }
        fun build() = ConsumeParams(token)
    }

    companion object {
        @JvmStatic fun newBuilder() = Builder()
    }
}

class AcknowledgePurchaseParams private constructor(val purchaseToken: String) {
    class Builder {
        private var token = ""
        fun setPurchaseToken(token: String) = apply { this.token = token }
        fun build() = AcknowledgePurchaseParams(token)
    }

    companion object {
        @JvmStatic fun newBuilder() = Builder()
    }
}

fun interface PurchasesUpdatedListener { fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?) }
fun interface ConsumeResponseListener { fun onConsumeResponse(result: BillingResult, purchaseToken: String) }
fun interface SkuDetailsResponseListener { fun onSkuDetailsResponse(result: BillingResult, details: MutableList<SkuDetails>?) }
fun interface AcknowledgePurchaseResponseListener { fun onAcknowledgePurchaseResponse(result: BillingResult) }
fun interface PurchasesResponseListener { fun onQueryPurchasesResponse(result: BillingResult, purchases: MutableList<Purchase>) }

interface BillingClientStateListener {
    fun onBillingSetupFinished(result: BillingResult)
    fun onBillingServiceDisconnected()
}

class BillingClient private constructor(private val listener: PurchasesUpdatedListener?) {

    object BillingResponseCode {
        const val OK = 0
        const val USER_CANCELED = 1
        const val BILLING_UNAVAILABLE = 3
        const val ITEM_UNAVAILABLE = 4
        const val ITEM_ALREADY_OWNED = 7
        const val ITEM_NOT_OWNED = 8
    }

    object SkuType {
        const val INAPP = "inapp"
        const val SUBS = "subs"
    }

    private val main = Handler(Looper.getMainLooper())
    var isReady = false
        private set

    /**
     * This reports OK at once without connecting to anything; Play Billing binds to the Play Store
     * service, and that can fail or later disconnect.
     */
    fun startConnection(listener: BillingClientStateListener) {
        isReady = true
        main.post { listener.onBillingSetupFinished(BillingResult.of(BillingResponseCode.OK)) }
    }

    fun endConnection() {
        isReady = false
    }

    /** Answers with one product per id asked for; each is priced but can never be bought here. */
    fun querySkuDetailsAsync(params: SkuDetailsParams, listener: SkuDetailsResponseListener) {
        // Every id asked for becomes a product titled with its own id and with an empty price,
        // whereas Play Billing returns only ids it knows, with their real prices.
        val details = params.skus.map { sku ->
            SkuDetails(org.json.JSONObject().put("productId", sku).put("type", params.type).put("title", sku).put("price", "").toString())
        }.toMutableList()
        main.post { listener.onSkuDetailsResponse(BillingResult.of(BillingResponseCode.OK), details) }
    }

    /** Every purchase is refused: nothing is paid here. */
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        val result = BillingResult.of(BillingResponseCode.BILLING_UNAVAILABLE, "purchase not paid")
        main.post { listener?.onPurchasesUpdated(result, null) }
        return result
    }

    fun queryPurchasesAsync(type: String, listener: PurchasesResponseListener) {
        // Always an empty list here; Play Billing returns the purchases the user owns.
        main.post { listener.onQueryPurchasesResponse(BillingResult.of(BillingResponseCode.OK), mutableListOf()) }
    }

    fun consumeAsync(params: ConsumeParams, listener: ConsumeResponseListener) {
        // Always ITEM_NOT_OWNED, for consuming here and for acknowledging below, since no purchase
        // ever exists in this stub.
        main.post { listener.onConsumeResponse(BillingResult.of(BillingResponseCode.ITEM_NOT_OWNED), params.purchaseToken) }
    }

    fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) {
        main.post { listener.onAcknowledgePurchaseResponse(BillingResult.of(BillingResponseCode.ITEM_NOT_OWNED)) }
    }

    class Builder(private val context: Context) {
        private var listener: PurchasesUpdatedListener? = null
        fun setListener(listener: PurchasesUpdatedListener) = apply { this.listener = listener }
        fun enablePendingPurchases() = this
        /**
         * This build accepts a missing listener and pending purchases that were never enabled;
         * Play Billing's builder throws in both cases.
         */
        fun build() = BillingClient(listener)
    }

    companion object {
        @JvmStatic fun newBuilder(context: Context) = Builder(context)
    }
}
