/*
 * Turns a failed restore into the next paywall state, chosen by the error code's ordinal position.
 */
package com.talnevia.billing

import com.adapty.errors.AdaptyError
import billing.paywall.PurchasesRestored
import billing.paywall.RestoreFailed
import paywall.RestoreNotFound

internal class RestoreFailureAction(
    private val error: AdaptyError,
    private val manager: AdaptyPurchaseManagerImpl
) {
    suspend operator fun invoke() {
        // Matched by the ordinal of the error code
        when (error.adaptyErrorCode.ordinal) {
            // Ordinal 12 counts as restored: processing is raised and PurchasesRestored carries no
            // subscription.
            12 -> {
                manager.processingState.value = true
                manager.paywallSource.value = PurchasesRestored(null)
            }
            // Ordinal 16 means nothing to restore; every other ordinal becomes RestoreFailed
            // carrying the error.
            16 -> {
                manager.paywallSource.value = RestoreNotFound
            }
            else -> {
                manager.paywallSource.value = RestoreFailed(error)
            }
        }
    }
}
