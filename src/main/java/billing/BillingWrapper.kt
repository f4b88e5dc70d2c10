/*
 * Bundles the billing client, found through reflection, with the classes and methods needed to
 * call it and to read its results as JSON. The companion holds one volatile shared instance, which
 * other threads see once it is published, and three maps that any thread can fill.
 */
package billing

import java.lang.reflect.Method
import java.util.concurrent.ConcurrentHashMap

/**
 * The Play billing client, reached through reflection, with the SKU, purchase and history details
 * it has reported (JSON by product id).
 */
class BillingWrapper(
    val billingClient: Any,
    val billingClientClass: Class<*>,
    val skuDetailsClass: Class<*>,
    val purchaseHistoryRecordClass: Class<*>,
    val skuDetailsResponseListenerClass: Class<*>,
    val purchaseHistoryResponseListenerClass: Class<*>,
    val getSkuDetailsOriginalJsonMethod: Method,
    val getPurchaseHistoryOriginalJsonMethod: Method,
    val querySkuDetailsAsyncMethod: Method,
    val queryPurchaseHistoryAsyncMethod: Method,
    val config: BillingConfig
) {
    companion object {
        private const val TAG = "BillingWrapper"

        @JvmStatic
        fun getTag(): String = TAG

        @Volatile
        @JvmStatic
        var instance: BillingWrapper? = null

        /**
         * ConcurrentHashMap lets listener threads put entries while others read without locking;
         * putting the same product id again replaces its earlier JSON.
         */
        @JvmStatic
        val skuDetailsMap: ConcurrentHashMap<String, org.json.JSONObject> = ConcurrentHashMap()

        @JvmStatic
        val purchaseDetailsMap: ConcurrentHashMap<String, org.json.JSONObject> = ConcurrentHashMap()

        @JvmStatic
        val historyDetailsMap: ConcurrentHashMap<String, org.json.JSONObject> = ConcurrentHashMap()
    }
}
