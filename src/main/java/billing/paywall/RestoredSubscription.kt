/*
 * Plain snapshot of a restored subscription; expiresOn is nullable.
 */
package billing.paywall

import java.util.Date

data class RestoredSubscription(
    val productTitle: String,
    val isLifetime: Boolean,
    val willRenew: Boolean,
    val expiresOn: Date?,
    val isInGracePeriod: Boolean
)
