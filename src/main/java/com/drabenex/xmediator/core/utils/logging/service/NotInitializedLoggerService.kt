package com.drabenex.xmediator.core.utils.logging.service

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.Level
import com.drabenex.xmediator.core.utils.logging.loggers.CacheLogger

/** Before init: entries are kept in a small cache and replayed once logging starts. */
internal class NotInitializedLoggerService : LoggerService {
    val cacheLogger = CacheLogger()

    override fun log(timestamp: Long?, category: Category, level: Level, message: () -> String) {
        cacheLogger.log(category, level, message)
    }

    override fun clear() {
        cacheLogger.clear()
    }
}
