package com.drabenex.xmediator.core.utils.logging.loggers

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.Level

/** An entry logged before init, replayed with its own timestamp once logging starts. */
internal class CachedLog(val timestamp: Long, val category: Category, val level: Level, val message: () -> String)
