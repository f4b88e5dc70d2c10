package com.drabenex.xmediator.core.utils.logging.service

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.Level
import com.drabenex.xmediator.core.utils.logging.Logger
import com.drabenex.xmediator.core.utils.logging.config.LocalLoggerConfiguration
import com.drabenex.xmediator.core.utils.logging.config.LoggersConfiguration
import com.drabenex.xmediator.core.utils.logging.loggers.LocalLogger
import com.drabenex.xmediator.core.utils.logging.loggers.RemoteLogger

/**
 * The service after a successful init: the local (logcat) logger and the remote logger that the
 * configuration names. Verbose or test mode without a local configuration logs locally from DEBUG.
 */
internal class DefaultLoggerService(test: Boolean, verbose: Boolean, config: LoggersConfiguration) : LoggerService {
    private val formatter = LogsFormatterService()
    private val loggers: List<Logger> = listOfNotNull(
        (config.local ?: if (verbose || test) LocalLoggerConfiguration(Level.DEBUG) else null)?.let { LocalLogger(it, formatter) },
        config.remote?.let { RemoteLogger(it, formatter) },
    )

    suspend fun init() {
        loggers.forEach { it.init() }
    }

    override fun log(timestamp: Long?, category: Category, level: Level, message: () -> String) {
        if (loggers.isEmpty()) return
        val text = message()
        loggers.forEach { it.log(timestamp, category, level, text) }
    }

    override fun clear() = Unit
}
