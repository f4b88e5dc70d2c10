package adapters

import deps.ComponentContainer

/** Exposes the components of a container. */
class ComponentAdapter(val container: ComponentContainer) {
    fun <T> get(type: Class<T>): T? = container.get(type)
}
