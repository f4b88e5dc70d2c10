/*
 * Holds one thread's name, state, stack text and crashed flag.
 */
package app.report.model

data class ThreadDump(
    @JvmField val name: String,
    @JvmField val state: String,
    @JvmField val stack: String,
    @JvmField val crashed: Boolean,
)
