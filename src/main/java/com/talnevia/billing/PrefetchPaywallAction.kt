/*
 * Fetches the "Follow_up" placement's paywall into the manager's cache without presenting it.
 */
package com.talnevia.billing

internal class PrefetchPaywallAction(
    private val manager: AdaptyPurchaseManagerImpl
) {
    suspend operator fun invoke() {
        manager.fetchPaywallIntoCache("Follow_up")
    }
}
