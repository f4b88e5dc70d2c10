/*
 * Wraps advertising-id debug messages in a fixed prefix and sends them to XMediatorLogger under
 * the advertising-id initialization category.
 */
package com.drabenex.xmediator.core.utils

import com.drabenex.xmediator.core.domain.initialization.utils.InitializationLogTags
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

internal class AdvertisingIdLog {

    fun logDebug(message: () -> String) {
        XMediatorLogger.debug(category = InitializationLogTags.advertisingId) {
            prefixMessage(message)
        }
    }

    /**
     * This runs inside the logger's lambda, so message() is evaluated only when that lambda is.
     */
    private fun prefixMessage(message: () -> String): String {
        return "AdvertisingIdRetriever: ${message()}"
    }
}
