package analytics

/** A sink that is flushed on demand and reports its version. */
interface AnalyticsHook {
    fun onFlush()

    fun getVersion(): String
}
