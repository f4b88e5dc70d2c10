/*
 * Crash report record whose fixed logger name, crash, is part of hashCode and toString.
 */
package app.report.model

import m3.CallbackHolder

data class CrashLogs(
    @JvmField val threadName: String,
    @JvmField val throwable: Throwable,
    @JvmField val timestamp: Long,
    @JvmField val message: String,
    @JvmField val threads: ArrayList<ThreadDump>,
) : CallbackHolder() {

    // The logger name is always "crash"; it still takes part in hashCode and toString
    override fun hashCode(): Int {
        // Uses the data-class 31-multiplier fold with the constant between message and threads;
        // equal instances still share a hash.
        var result = threadName.hashCode()
        result = 31 * result + throwable.hashCode()
        result = 31 * result + timestamp.hashCode()
        result = 31 * result + message.hashCode()
        result = 31 * result + "crash".hashCode()
        result = 31 * result + threads.hashCode()
        return result
    }

    /**
     * Output starts with Logs( rather than the class name.
     */
    override fun toString(): String =
        "Logs(threadName=$threadName, throwable=$throwable, timestamp=$timestamp, message=$message, " +
            "loggerName=crash, threads=$threads)"
}
