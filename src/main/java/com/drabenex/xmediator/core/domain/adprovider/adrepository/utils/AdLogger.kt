package com.drabenex.xmediator.core.domain.adprovider.adrepository.utils

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

/** The ad repository's category in the SDK log. */
internal val Category.Companion.adRepository: Category get() = Category(AdLogger.TAG)

/**
 * The ad repository's log: each message goes to the SDK log under the repository's category, the
 * part that wrote it ([tag], e.g. "ITT(filler)") in front; [d] and [log] write at debug level.
 */
internal object AdLogger {
    const val TAG = "AdRepository"

    private fun line(tag: String, message: () -> String): () -> String = { if (tag.isEmpty()) message() else "$tag: ${message()}" }

    fun debug(tag: String, message: () -> String) = XMediatorLogger.debug(Category.adRepository, line(tag, message))

    fun info(tag: String, message: () -> String) = XMediatorLogger.info(Category.adRepository, line(tag, message))

    fun warning(tag: String, message: () -> String) = XMediatorLogger.warning(Category.adRepository, line(tag, message))

    fun e(tag: String, message: () -> String) = XMediatorLogger.error(Category.adRepository, line(tag, message))

    fun d(tag: String, message: () -> String) = debug(tag, message)

    fun log(tag: String, message: () -> String) = debug(tag, message)
}
