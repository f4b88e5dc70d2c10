/*
 * Pairs optional remote and local logger settings; disabled has both null and is created lazily
 * once.
 */
package com.drabenex.xmediator.core.utils.logging.config

internal class LoggersConfiguration(val remote: RemoteLoggerConfiguration?, val local: LocalLoggerConfiguration?) {
    companion object {
        val disabled: LoggersConfiguration get() = disabledLazy.value

        private val disabledLazy = lazy { LoggersConfiguration(null, null) }
    }
}
