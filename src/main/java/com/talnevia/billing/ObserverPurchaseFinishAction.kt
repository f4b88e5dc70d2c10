/*
 * Runs an observer-mode PurchaseFinishCallback as a suspend action; ObserverPurchaseResultAction
 * launches it after each result.
 */
package com.talnevia.billing

import com.adapty.ui.listeners.AdaptyUiObserverModeHandler

internal class ObserverPurchaseFinishAction(
    private val finishCallback: AdaptyUiObserverModeHandler.PurchaseFinishCallback
) {
    suspend operator fun invoke() {
        finishCallback.invoke()
    }
}
