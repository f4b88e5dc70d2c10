/*
 * Publishes the result of a restore. Restored access raises the processing state and passes the
 * possibly null subscription in PurchasesRestored. No access publishes RestoreNotFound.
 */
package com.talnevia.billing

import billing.paywall.PurchasesRestored
import paywall.RestoreNotFound
import billing.paywall.RestoredSubscription

internal class RestoreSuccessAction(
    private val restored: Boolean,
    private val manager: AdaptyPurchaseManagerImpl,
    private val restoreResult: RestoredSubscription?
) {
    suspend operator fun invoke() {
        if (restored) {
            manager.processingState.value = true
            manager.paywallSource.value = PurchasesRestored(restoreResult)
        } else {
            manager.paywallSource.value = RestoreNotFound
        }
    }
}
