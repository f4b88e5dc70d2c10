/*
 * Turns an AdaptyError into the next paywall state published on the manager, chosen by its error
 * code.
 */
package com.talnevia.billing

import com.adapty.errors.AdaptyError
import com.adapty.errors.AdaptyErrorCode
import billing.paywall.ErrorResult
import paywall.PurchaseCompleted

internal class HandleErrorAction(
    private val error: AdaptyError,
    private val manager: AdaptyPurchaseManagerImpl
) {
    suspend operator fun invoke() {
        when (error.adaptyErrorCode) {
            AdaptyErrorCode.ITEM_ALREADY_OWNED -> {
                // Owning the item already counts as success, so the processing flag is raised just
                // as for a real purchase.
                manager.processingState.value = true
                manager.paywallSource.value = PurchaseCompleted
            }
            else -> {
                manager.paywallSource.value = ErrorResult(error)
            }
        }
    }
}
