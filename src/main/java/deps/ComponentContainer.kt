package deps

/** The components registered by type, which adapters are built over. */
class ComponentContainer {
    private val components = HashMap<Class<*>, Any>()

    fun <T : Any> put(type: Class<T>, component: T) {
        synchronized(components) { components[type] = component }
    }

    fun <T> get(type: Class<T>): T? = synchronized(components) { type.cast(components[type]) }
}
