/*
 * Marks a finished purchase by raising the processing state, then publishing PurchaseCompleted to
 * the paywall source.
 */
package com.talnevia.billing

import paywall.PurchaseCompleted

internal class PurchaseFinishedAction(
    private val manager: AdaptyPurchaseManagerImpl
) {
    suspend operator fun invoke() {
        manager.processingState.value = true
        manager.paywallSource.value = PurchaseCompleted
    }
}
