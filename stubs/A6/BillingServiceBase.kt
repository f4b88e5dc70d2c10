// Stand-in for the base class of the relocated (shrinker-renamed) in-app billing library's service
// (com.limerse.iap.b_2 extends it): the listener lists that app.adapter2.MultiRoleAdapter, its
// connector, adds to and clears.
package A6

abstract class BillingServiceBase {
    @JvmField
    val subscriptionServiceListeners = ArrayList<Any?>()

    @JvmField
    val purchaseServiceListeners = ArrayList<Any?>()

    /** The screens listening for subscriptions, as app.billing.CallbackRunnable reads them. */
    val subscriptionListeners: List<app.callbacks.ActivityCallback>
        get() = subscriptionServiceListeners.filterIsInstance<app.callbacks.ActivityCallback>()

    /** The screens listening for one-time products, as app.billing.CallbackRunnable reads them. */
    val productListeners: List<app.callbacks.ActivityCallback>
        get() = purchaseServiceListeners.filterIsInstance<app.callbacks.ActivityCallback>()
}
