package noop

/** An adapter that holds no components. */
class NoOpAdapter {
    fun <T> get(type: Class<T>): T? = null
}
