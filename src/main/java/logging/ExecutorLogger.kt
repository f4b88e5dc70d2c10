package logging

/** Takes what a Log call returns (the bytes written), so a log line can stand as a statement of its own. */
object ExecutorLogger {
    @JvmStatic
    fun log(written: Int) {
    }
}
