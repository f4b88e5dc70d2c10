/*
 * Picks an activity from the top-activity provider or from the default one, depending on
 * XMediatorToggles read on each call. It falls back to the default provider when the top provider
 * yields null.
 */
package com.weldedor.android.xmediator.core.domain.context

import android.app.Activity
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

class ToggleableActivityProvider(
    var defaultActivityProvider: DefaultActivityProvider?,
    val topActivityProvider: TopActivityProvider
) : ActivityProvider {

    override fun provide(): Activity? =
        if (XMediatorToggles.useTopActivity) {
            topActivityProvider.provide()?.also {
                // Once set to null, the default provider stays null, so later fallbacks and
                // toggle-off calls return null.
                if (XMediatorToggles.contextDisableDefaultProvider) {
                    defaultActivityProvider = null
                }
            } ?: run {
                XMediatorLogger.warning(Category.ContextProvider) { nullTopActivityMessage() }
                defaultActivityProvider?.provide()
            }
        } else {
            defaultActivityProvider?.provide()
        }

    companion object {
        private fun nullTopActivityMessage() = "TopActivityProvider returned null"
    }
}
