package app.callback

/** Receives one value, such as the row a list hands back when it is tapped. */
fun interface CacheValue<T> {
    fun invoke(value: T)
}
