/*
 * Settings of the remote log sink: target server, minimum level, allowed category markers, line
 * pattern and an optional length cap.
 */
package com.drabenex.xmediator.core.utils.logging.config

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.Level

/** The remote log sink: entries at [level] or above go to [server]. */
internal class RemoteLoggerConfiguration(
    val server: ServerConfiguration,
    val level: Level,
    val categories: Set<String>? = null,
    val pattern: String = "{time} {level} [{category}] {message}",
    val maxMessageLength: Int? = null,
) {
    /**
     * Delegates to the server configuration's own URL check each time it is read.
     */
    val isValidUrl: Boolean get() = server.isValidUrl()

    /**
     * Uses the same rule as the local configuration, so with level ERROR only ERROR entries for
     * allowed markers pass.
     */
    fun allows(category: Category, level: Level): Boolean =
        level != Level.NONE && level >= this.level && (categories == null || category.marker in categories)
}
