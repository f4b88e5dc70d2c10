/*
 * Applies the result of a purchase made in Adapty observer mode, then reports the purchase as
 * finished. A successful purchase is logged, raises the processing state and publishes
 * PurchaseCompleted. An error goes to the manager's error handling. Pending and cancelled
 * purchases change no state.
 */
package com.talnevia.billing

import paywall.PurchaseCompleted
import com.adapty.models.AdaptyPaywallProduct
import com.adapty.models.AdaptyPurchaseResult
import com.adapty.ui.listeners.AdaptyUiObserverModeHandler
import com.adapty.utils.AdaptyResult
import com.dravofen.qr.barcodescanner.barcodereader.activities.premium.PremiumActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class ObserverPurchaseResultAction(
    private val result: AdaptyResult<*>,
    private val manager: AdaptyPurchaseManagerImpl,
    private val activity: PremiumActivity,
    private val product: AdaptyPaywallProduct,
    private val finishCallback: AdaptyUiObserverModeHandler.PurchaseFinishCallback
) {
    suspend operator fun invoke() {
        try {
            when (result) {
                is AdaptyResult.Success -> {
                    // The wildcard-typed success value is cast to AdaptyPurchaseResult to tell
                    // success, pending and cancel apart.
                    when (val purchaseResult = result.value as AdaptyPurchaseResult) {
                        is AdaptyPurchaseResult.Success -> {
                            manager.logPurchaseSuccess(product, activity)
                            manager.processingState.value = true
                            manager.paywallSource.value = PurchaseCompleted
                        }
                        is AdaptyPurchaseResult.Pending -> {
                        }
                        is AdaptyPurchaseResult.UserCanceled -> {
                        }
                    }
                }
                is AdaptyResult.Error -> {
                    manager.handleError(result.error)
                }
            }
        } finally {
            // Because this sits in finally, the finish callback is launched even if handling
            // throws. It runs in a new main-thread scope, so this call does not wait for it.
            CoroutineScope(Dispatchers.Main).launch {
                ObserverPurchaseFinishAction(finishCallback).invoke()
            }
        }
    }
}
