/*
 * A logger service that drops every entry. Its log never calls the message lambda, so no message
 * text is ever built.
 */
package com.drabenex.xmediator.core.utils.logging.service

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.Level

/** After a failed init nothing is logged. */
internal class DisabledLoggerService : LoggerService {
    override fun log(timestamp: Long?, category: Category, level: Level, message: () -> String) = Unit
    override fun clear() = Unit
}
