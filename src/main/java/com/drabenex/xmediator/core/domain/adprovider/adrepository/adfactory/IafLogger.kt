package com.drabenex.xmediator.core.domain.adprovider.adrepository.adfactory

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

/**
 * The in-app fullscreen (IAF) ad flow's log: each message goes to the SDK log under a category
 * named after the part that wrote it ([tag]); [log] writes at debug level.
 */
internal object IafLogger {
    private fun category(tag: String) = Category("IAF_$tag")

    fun debug(tag: String, message: () -> String) = XMediatorLogger.debug(category(tag), message)

    fun info(tag: String, message: () -> String) = XMediatorLogger.info(category(tag), message)

    fun warning(tag: String, message: () -> String) = XMediatorLogger.warning(category(tag), message)

    fun error(tag: String, message: () -> String) = XMediatorLogger.error(category(tag), message)

    fun log(tag: String, message: () -> String) = debug(tag, message)
}

/** The IAF sequence's log lines at info, debug (verbose) and error level. */
internal fun logi(tag: String, message: () -> String) = IafLogger.info(tag, message)

internal fun logv(tag: String, message: () -> String) = IafLogger.debug(tag, message)

internal fun loge(tag: String, message: () -> String) = IafLogger.error(tag, message)
