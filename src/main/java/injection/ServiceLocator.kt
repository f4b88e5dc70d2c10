package injection

/** Looks up a registered component by its type. */
interface ServiceLocator {
    fun <T> get(type: Class<T>): T?
}
