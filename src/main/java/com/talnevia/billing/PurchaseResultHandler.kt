/*
 * Receives the outcome of a purchase started by PurchaseObserverHandler. It hands the result, plus
 * the activity, product and finish callback stored at construction, to the manager's
 * handlePurchaseResult on the manager's scope.
 */
package com.talnevia.billing

import com.adapty.models.AdaptyPaywallProduct
import com.adapty.models.AdaptyPurchaseResult
import com.adapty.ui.listeners.AdaptyUiObserverModeHandler
import com.adapty.utils.AdaptyResult
import com.adapty.utils.ResultCallback
import com.dravofen.qr.barcodescanner.barcodereader.activities.premium.PremiumActivity

import kotlinx.coroutines.launch

class PurchaseResultHandler(
    val manager: AdaptyPurchaseManager,
    val activity: PremiumActivity,
    val product: AdaptyPaywallProduct,
    val finishCallback: AdaptyUiObserverModeHandler.PurchaseFinishCallback
) : ResultCallback<AdaptyPurchaseResult> {

    override fun onResult(result: AdaptyResult<AdaptyPurchaseResult>) {
        // onResult returns at once, and the manager handles the result asynchronously.
        manager.scope.launch {
            manager.handlePurchaseResult(result, activity, product, finishCallback)
        }
    }
}
