/*
 * Filters, truncates and formats log entries, then hands them to a PapertrailLogger for remote
 * sending. Each allowed entry runs in its own coroutine on coroutineScope. When the configuration
 * has no valid URL, no PapertrailLogger exists, so entries are formatted and then dropped.
 */
package com.drabenex.xmediator.core.utils.logging.loggers

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.Level
import com.drabenex.xmediator.core.utils.logging.Logger
import com.drabenex.xmediator.core.utils.logging.config.RemoteLoggerConfiguration
import com.drabenex.xmediator.core.utils.logging.service.LogsFormatterService
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient

internal class RemoteLogger(
    val config: RemoteLoggerConfiguration,
    val logsFormatterService: LogsFormatterService,
    val coroutineScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO),
    okHttpClient: OkHttpClient? = null,
    val papertrailLogger: PapertrailLogger? = buildHttpLogger(config, okHttpClient)
) : Logger {
    private val exceptionHandler = CoroutineExceptionHandler { _, _ -> }

    override suspend fun init() {
        // Starts formatter setup and returns without waiting for it to finish.
        coroutineScope.launch(exceptionHandler) {
            logsFormatterService.init()
        }
    }

    override fun log(timestamp: Long?, category: Category, level: Level, message: String) {
        if (config.allows(category, level)) {
            coroutineScope.launch(exceptionHandler) {
                // A null limit keeps the whole message; with a limit of 5, "abcdefgh" becomes
                // "abcde".
                val msg = config.maxMessageLength?.let { message.take(it) } ?: message
                val entryPattern = config.pattern
                val formatted = logsFormatterService.format(entryPattern, timestamp, level, category, msg)
                // Failures in formatting or sending end only this entry's coroutine, and
                // exceptionHandler swallows them.
                papertrailLogger?.log(formatted)
            }
        }
    }
}

/**
 * Returns null when isValidUrl is false, leaving RemoteLogger without a sender.
 */
private fun buildHttpLogger(
    configuration: RemoteLoggerConfiguration,
    client: OkHttpClient?
) = if (configuration.isValidUrl) {
    PapertrailLogger(
        host = configuration.server.endpoint,
        token = configuration.server.token,
        okHttpClient = client
    )
} else {
    null
}
