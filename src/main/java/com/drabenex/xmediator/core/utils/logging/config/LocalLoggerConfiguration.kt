/*
 * Filter and format settings of the local logger: minimum level, allowed category markers, line
 * pattern and an optional length cap.
 */
package com.drabenex.xmediator.core.utils.logging.config

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.Level

/**
 * Entries at [level] or above pass; [categories] null lets every category through.
 */
internal class LocalLoggerConfiguration(
    val level: Level,
    val categories: Set<String>? = null,
    val pattern: String = DEFAULT_PATTERN,
    val maxMessageLength: Int? = null,
) {
    /**
     * This relies on Level's declaration order: with level WARN, WARN and ERROR pass. NONE never
     * passes, so a NONE configuration lets nothing through.
     */
    fun allows(category: Category, level: Level): Boolean =
        level != Level.NONE && level >= this.level && (categories == null || category.marker in categories)

    companion object {
        const val DEFAULT_PATTERN = "{message}"
    }
}
