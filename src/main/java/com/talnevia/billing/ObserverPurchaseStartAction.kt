/*
 * Runs an Adapty observer-mode PurchaseStartCallback as a suspend action, doing nothing else.
 */
package com.talnevia.billing

import com.adapty.ui.listeners.AdaptyUiObserverModeHandler

internal class ObserverPurchaseStartAction(
    private val startCallback: AdaptyUiObserverModeHandler.PurchaseStartCallback
) {
    suspend operator fun invoke() {
        startCallback.invoke()
    }
}
