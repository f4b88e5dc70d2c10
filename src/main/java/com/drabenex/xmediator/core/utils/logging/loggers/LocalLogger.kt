/*
 * Writes log entries to Android Logcat on background IO coroutines. Each log call checks the
 * configuration for the category and level, truncates and formats the message with the configured
 * pattern, then maps the level to a Logcat priority under a tag built from the category. A
 * supervisor job in the default scope plus a silent exception handler keep one failed write from
 * cancelling the scope or later writes.
 */
package com.drabenex.xmediator.core.utils.logging.loggers

import android.util.Log
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.Level
import com.drabenex.xmediator.core.utils.logging.Logger
import com.drabenex.xmediator.core.utils.logging.config.LocalLoggerConfiguration
import com.drabenex.xmediator.core.utils.logging.service.LogsFormatterService
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

internal class LocalLogger(
    private val config: LocalLoggerConfiguration,
    private val logsFormatterService: LogsFormatterService,
    private val coroutineScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO),
) : Logger {
    // Failures while logging are ignored
    private val exceptionHandler = CoroutineExceptionHandler { _, _ ->
    }

    override suspend fun init() {
        // Setup is only launched here, so init returns before the formatter finishes initializing.
        coroutineScope.launch(exceptionHandler) {
            logsFormatterService.init()
        }
    }

    override fun log(timestamp: Long?, category: Category, level: Level, message: String) {
        if (config.allows(category, level))
            coroutineScope.launch(exceptionHandler) {
                // With maxMessageLength 5, "connection" becomes "conne"; null keeps the whole
                // message.
                val processedMessage =
                    if (config.maxMessageLength != null) message.take(config.maxMessageLength) else message
                val data = logsFormatterService.format(config.pattern, timestamp, level, category, processedMessage)
                when (level) {
                    Level.DEBUG -> Log.d("[XMed:${category}]", data)
                    Level.INFO -> Log.i("[XMed:${category}]", data)
                    Level.WARN -> Log.w("[XMed:${category}]", data)
                    Level.ERROR -> Log.e("[XMed:${category}]", data)
                    Level.NONE -> {
                        // No output
                    }
                }
            }
    }
}
