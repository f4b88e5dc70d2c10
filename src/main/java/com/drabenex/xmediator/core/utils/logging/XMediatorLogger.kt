/*
 * Global logging entry point that forwards every call to one swappable LoggerService. Before
 * startup, calls go to a not-initialized service. The first call to startWith or
 * startWithInitFailed switches to a default or a disabled service, and any later start call of
 * either kind is ignored.
 */
package com.drabenex.xmediator.core.utils.logging

import androidx.annotation.VisibleForTesting
import com.drabenex.xmediator.core.utils.logging.config.LoggersConfiguration
import com.drabenex.xmediator.core.utils.logging.service.DefaultLoggerService
import com.drabenex.xmediator.core.utils.logging.service.DisabledLoggerService
import com.drabenex.xmediator.core.utils.logging.service.LoggerService
import com.drabenex.xmediator.core.utils.logging.service.NotInitializedLoggerService
import java.util.concurrent.atomic.AtomicBoolean

object XMediatorLogger {
    private val notInitializedService = NotInitializedLoggerService()

    /**
     * Marked volatile so that a service swapped on one thread is seen by loggers running on other
     * threads.
     */
    @Volatile
    private var activeService: LoggerService = notInitializedService

    private val initialized = AtomicBoolean(false)

    @VisibleForTesting(otherwise = VisibleForTesting.NONE)
    internal fun clear() {
        activeService.clear()
        activeService = notInitializedService
    }

    internal suspend fun startWith(test: Boolean, verbose: Boolean, config: LoggersConfiguration) {
        // compareAndSet lets only the first start call proceed, even when calls run concurrently.
        if (!initialized.compareAndSet(false, true)) return
        val newService = DefaultLoggerService(test, verbose, config)
        // The new service is initialized before it becomes active, so no entry reaches it before
        // init finishes.
        newService.init()
        activeService = newService
        // Entries logged before startup are replayed with their original timestamps, and then the
        // cache is cleared.
        notInitializedService.cacheLogger.cache.forEach { log ->
            activeService.log(log.timestamp, log.category, log.level, log.message)
        }
        notInitializedService.clear()
    }

    internal fun startWithInitFailed() {
        if (!initialized.compareAndSet(false, true)) return
        activeService = DisabledLoggerService()
        notInitializedService.clear()
    }

    /**
     * Category is a value class, so this sets a fixed JVM name in place of the mangled one its
     * parameter would otherwise cause.
     */
    @JvmName("error_brL6HTI")
    fun error(category: Category = Category.default, message: () -> String) {
        activeService.log(null, category, Level.ERROR, message)
    }

    @JvmName("warning_brL6HTI")
    fun warning(category: Category = Category.default, message: () -> String) {
        activeService.log(null, category, Level.WARN, message)
    }

    fun info(category: Category = Category.default, message: () -> String) {
        activeService.log(null, category, Level.INFO, message)
    }

    @JvmName("debug_brL6HTI")
    fun debug(category: Category = Category.default, message: () -> String) {
        activeService.log(null, category, Level.DEBUG, message)
    }
}
