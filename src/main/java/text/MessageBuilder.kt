package text

/** Builds a log message: a text followed by an exception. */
object MessageBuilder {
    @JvmStatic
    fun of(text: String, e: Throwable): StringBuilder = StringBuilder(text).append(e)
}
