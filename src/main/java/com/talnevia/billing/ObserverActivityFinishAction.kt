/*
 * Runs an Adapty observer-mode PurchaseFinishCallback as a suspend action, doing nothing else.
 */
package com.talnevia.billing

import com.adapty.ui.listeners.AdaptyUiObserverModeHandler

internal class ObserverActivityFinishAction(
    private val finishCallback: AdaptyUiObserverModeHandler.PurchaseFinishCallback
) {
    suspend operator fun invoke() {
        finishCallback.invoke()
    }
}
