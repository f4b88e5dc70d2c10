// The billing service's base under the relocated (shrinker-renamed) name app.billing.CallbackRunnable
// casts it to: the same class as A6.BillingServiceBase.
package listeners

typealias DialogKeyListener = A6.BillingServiceBase
