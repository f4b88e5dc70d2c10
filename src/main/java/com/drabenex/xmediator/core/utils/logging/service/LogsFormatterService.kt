/*
 * Renders log entries as text for the logging services; it holds one shared date formatter and
 * needs no setup.
 */
package com.drabenex.xmediator.core.utils.logging.service

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.Level
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Formats one entry with a pattern: {time}, {level}, {category} and {message} are replaced.
 */
internal class LogsFormatterService {
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US)

    suspend fun init() = Unit

    /**
     * A null timestamp means now; every occurrence of a placeholder is replaced, and the message
     * goes in last, so braces in its text stay as written.
     */
    fun format(pattern: String, timestamp: Long?, level: Level, category: Category, message: String): String =
        pattern.replace("{time}", dateFormat.format(Date(timestamp ?: System.currentTimeMillis())))
            .replace("{level}", level.name)
            .replace("{category}", category.marker)
            .replace("{message}", message)
}
