/*
 * Result carrying the restored subscription, which may be null.
 */
package billing.paywall

data class PurchasesRestored(val subscription: RestoredSubscription?) : DialogDismissListener
