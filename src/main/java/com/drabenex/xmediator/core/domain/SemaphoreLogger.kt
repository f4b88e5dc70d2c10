/*
 * Sends lazily built messages to the logger under the SEMAPHORE category.
 */
package com.drabenex.xmediator.core.domain

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

internal val tag: Category = Category("SEMAPHORE")

fun logError(name: String, message: () -> String) {
    XMediatorLogger.error(tag) {
        // For example, name "ads(semaphore)" and message "m" give "ads(semaphore) -> m", while an
        // empty name gives just "m".
        val prefix = if (name.isEmpty()) "" else "$name -> "
        prefix + message()
    }
}

fun logDebug(name: String, message: () -> String) {
    XMediatorLogger.debug(tag) {
        val prefix = if (name.isEmpty()) "" else "$name -> "
        prefix + message()
    }
}
