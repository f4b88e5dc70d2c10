/*
 * Prints logger messages to standard output, each EventLogger method passing its own mode. A
 * message prints only when its mode is not ordered before LogMode.INFO.
 */
package app.logging

import app.analytics.EventLogger
import com.amplitude.common.Logger.LogMode

object ConsoleLogger : EventLogger {

    @JvmStatic
    fun logIfEnabled(mode: LogMode, message: String) {
        if (LogMode.INFO <= mode) {
            println(message)
        }
    }

    override fun error(message: String) {
        logIfEnabled(LogMode.ERROR, message)
    }

    /**
     * info takes no message and always prints the fixed opt-out notice, since INFO passes the
     * filter.
     */
    override fun info() {
        logIfEnabled(LogMode.INFO, "Skip event for opt out config.")
    }

    override fun warn(message: String) {
        logIfEnabled(LogMode.WARN, message)
    }

    override fun debug(message: String) {
        logIfEnabled(LogMode.DEBUG, message)
    }
}
