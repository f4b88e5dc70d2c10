// Stand-in for the Adapty UI SDK (not served by any registry): the paywall view's listeners.
package com.adapty.ui.listeners

import android.content.Context
import com.adapty.errors.AdaptyError
import com.adapty.models.AdaptyPaywallProduct
import com.adapty.models.AdaptyProfile
import com.adapty.models.AdaptyPurchaseParameters
import com.adapty.models.AdaptyPurchaseResult
import com.adapty.ui.AdaptyUI

interface AdaptyUiEventListener {
    fun interface PurchaseParamsCallback {
        operator fun invoke(params: AdaptyPurchaseParameters)
        object IveBeenInvoked
    }

    fun onActionPerformed(action: AdaptyUI.Action, context: Context)
    fun onAwaitingPurchaseParams(
        product: AdaptyPaywallProduct,
        context: Context,
        onPurchaseParamsReceived: PurchaseParamsCallback
    ): PurchaseParamsCallback.IveBeenInvoked
    fun onLoadingProductsFailure(error: AdaptyError, context: Context): Boolean
    fun onPaywallClosed()
    fun onPaywallShown(context: Context)
    fun onPurchaseFailure(error: AdaptyError, product: AdaptyPaywallProduct, context: Context)
    fun onPurchaseFinished(purchaseResult: AdaptyPurchaseResult, product: AdaptyPaywallProduct, context: Context)
    fun onPurchaseStarted(product: AdaptyPaywallProduct, context: Context)
    fun onProductSelected(product: AdaptyPaywallProduct, context: Context)
    fun onRenderingError(error: AdaptyError, context: Context)
    fun onRestoreFailure(error: AdaptyError, context: Context)
    fun onRestoreStarted(context: Context)
    fun onRestoreSuccess(profile: AdaptyProfile, context: Context)
}

interface AdaptyUiObserverModeHandler {
    fun interface PurchaseStartCallback { operator fun invoke() }
    fun interface PurchaseFinishCallback { operator fun invoke() }

    fun onPurchaseInitiated(
        product: AdaptyPaywallProduct,
        onStartPurchase: PurchaseStartCallback,
        onFinishPurchase: PurchaseFinishCallback
    )
}

fun interface AdaptyUiTagResolver {
    fun replacement(tag: String): String?
    companion object { val DEFAULT = AdaptyUiTagResolver { null } }
}

fun interface AdaptyUiTimerResolver {
    fun timerEndAtDate(timerId: String): java.util.Date
    companion object { val DEFAULT = AdaptyUiTimerResolver { java.util.Date() } }
}
