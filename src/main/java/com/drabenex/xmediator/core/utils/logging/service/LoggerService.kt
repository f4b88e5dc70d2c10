package com.drabenex.xmediator.core.utils.logging.service

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.Level

/** Where XMediatorLogger sends its entries; the active one depends on the init outcome. */
internal interface LoggerService {
    fun log(timestamp: Long?, category: Category, level: Level, message: () -> String)
    fun clear()
}
