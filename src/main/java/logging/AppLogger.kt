/*
 * Each public call passes a fixed severity and Android log priority to write, and the shared,
 * mutable level decides which lines reach Log.println. The level can be changed through the field
 * or through setLevel.
 */
package logging

import android.util.Log
import com.milavia.aftercall.configuration.logger.ACLoggerLevel

/**
 * The after-call library's logger. A message is written when [level] reaches its severity:
 * NOTHING writes none, DEBUG writes all.
 */
object AppLogger {

    /**
     * Starts at ERROR. Java callers read and write it directly as a static field.
     */
    @JvmField
    var level: ACLoggerLevel = ACLoggerLevel.ERROR

    private fun write(severity: ACLoggerLevel, priority: Int, message: String, tag: String) {
        // NOTHING is tested first, so it blocks every line whatever its ordinal. Otherwise a line
        // is written when its severity's ordinal is no greater than the level's.
        if (level != ACLoggerLevel.NOTHING && severity.ordinal <= level.ordinal) Log.println(priority, tag, message)
    }

    @JvmStatic fun debug(message: String, tag: String) = write(ACLoggerLevel.DEBUG, Log.DEBUG, message, tag)
    @JvmStatic fun info(message: String, tag: String) = write(ACLoggerLevel.INFO, Log.INFO, message, tag)
    @JvmStatic fun warning(message: String, tag: String) = write(ACLoggerLevel.WARNING, Log.WARN, message, tag)
    @JvmStatic fun error(message: String, tag: String) = write(ACLoggerLevel.ERROR, Log.ERROR, message, tag)
    /**
     * Same severity and priority as error, so the two produce identical output.
     */
    @JvmStatic fun failure(message: String, tag: String) = write(ACLoggerLevel.ERROR, Log.ERROR, message, tag)

    /**
     * The short names only forward to the long ones.
     */
    @JvmStatic fun d(message: String, tag: String) = debug(message, tag)
    @JvmStatic fun i(message: String, tag: String) = info(message, tag)
    @JvmStatic fun e(message: String, tag: String) = error(message, tag)

    val loggerLevel: ACLoggerLevel get() = level

    fun setLevel(level: ACLoggerLevel) {
        this.level = level
    }
}
