/*
 * Contract for a log sink that is set up by the suspending init and takes entries through log.
 */
package com.drabenex.xmediator.core.utils.logging

internal interface Logger {
    fun log(timestamp: Long? = null, category: Category, level: Level, message: String)
    suspend fun init()
}
