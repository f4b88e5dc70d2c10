/*
 * Handles a purchase tap on an observer-mode paywall. With no PremiumActivity it only finishes.
 * Otherwise it records the CTA click, signals the start on the main thread and calls
 * Adapty.makePurchase. The finish callback goes to PurchaseResultHandler.
 */
package com.talnevia.billing

import com.adapty.Adapty
import com.adapty.models.AdaptyPaywallProduct
import com.adapty.ui.listeners.AdaptyUiObserverModeHandler
import com.dravofen.qr.barcodescanner.barcodereader.activities.premium.PremiumActivity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PurchaseObserverHandler(val manager: AdaptyPurchaseManager) : AdaptyUiObserverModeHandler {

    override fun onPurchaseInitiated(
        product: AdaptyPaywallProduct,
        onStartPurchase: AdaptyUiObserverModeHandler.PurchaseStartCallback,
        onFinishPurchase: AdaptyUiObserverModeHandler.PurchaseFinishCallback
    ) {
        val activity: PremiumActivity? = manager.activity as? PremiumActivity
        if (activity == null) {
            // No activity can host the purchase, so the finish callback runs and the method stops.
            CoroutineScope(Dispatchers.Main).launch { onFinishPurchase.invoke() }
            return
        }
        manager.trackPaywallCtaClick(product, activity)
        // The start callback is queued on the main thread, and makePurchase is called without
        // waiting for it to run.
        CoroutineScope(Dispatchers.Main).launch { onStartPurchase.invoke() }
        Adapty.makePurchase(
            activity,
            product,
            null,
            callback = PurchaseResultHandler(manager, activity, product, onFinishPurchase)
        )
    }
}
